/*
 * Splits text into trimmed fields at one or more delimiter characters, keeping empty fields, with
 * helpers that find the nearest of a set of characters.
 */
package de.sellemex;

import java.util.regex.Pattern;

public abstract class TextSplitter {
	public static final int NONE;
	
	/**
	 * Clears and refills target, or fills a new list when target is null. Example: "a, b,," with
	 * "," gives "a", "b", "", "".
	 */
	public static StringList splitInto(StringList target, final String string, final String delimiters) {
		int index = 0;
		
		if (target == null) {
			target = new StringList();
		} else {
			target.clear(false);
		}
		
		if (FileUtils.isEmpty(string)) {
			return target;
		}
		
		target.ensureCapacity(10000);
		
		// An empty delimiter string never matches, so the whole trimmed input becomes one entry.
		if (delimiters.length() == 1) {
			final char delim = delimiters.charAt(0);
			for (int nextIdx = string.indexOf(delim); nextIdx >= 0; nextIdx = string.indexOf(delim, index)) {
				final String substr = string.substring(index, nextIdx);
				
				final String trim = substr.trim();
				
				target.add(trim);
				index = nextIdx + 1;
			}
		} else {
			for (int nextIdx = indexOfAnyChar(string, delimiters); nextIdx >= 0; nextIdx = indexOfAfter(index, string, delimiters)) {
				final String substr = string.substring(index, nextIdx);
				
				final String trim = substr.trim();
				
				target.add(trim);
				index = nextIdx + 1;
			}
		}
		
		// index equals the length only right after a delimiter in the last position.
		if (index < string.length()) {
			final String substr = string.substring(index);
			
			final String trim = substr.trim();
			
			target.add(trim);
			
			return target;
		}
		// a trailing delimiter yields a last empty entry
		if (delimiters.indexOf(string.charAt(string.length() - 1)) >= 0) {
			target.add("");
		}
		
		return target;
	}
	
	/**
	 * string.length() marks no match while scanning; for "a;b,c" and ",;" the smaller hit 1 wins.
	 * A null string or no match gives -1.
	 */
	public static int indexOfAnyChar(final String string, final String chars) {
		if (string != null) {
			int lastIdx = string.length();
			for (int i = 0; i < chars.length(); ++i) {
				final char c = chars.charAt(i);
				final int idx = string.indexOf(c);
				
				if (idx != -1 && idx < lastIdx) {
					lastIdx = idx;
				}
			}
			if (lastIdx != string.length()) {
				return lastIdx;
			}
		}
		return -1;
	}
	
	/**
	 * From index 2, "a;b,c" is searched as "b,c" and the hit 1 is shifted back to 3; an index
	 * outside the string gives -1 and ends the split loop.
	 */
	public static int indexOfAfter(int index, final String string, final String chars) {
		if (string != null && index >= 0 && index < string.length()) {
			final String subStr = string.substring(index);
			
			final int subI = indexOfAnyChar(subStr, chars);
			if (subI >= 0) {
				return index + subI;
			}
		}
		return -1;
	}
	
	public static StringList2 split(final String source, final String delimiter) {
		if (FileUtils.isEmpty(source)) {
			return StringList2.EMPTY;
		}
		
		final StringList list = splitInto(null, source, delimiter);
		return new StringList2(list);
	}
	
	static {
		NONE = 0;
		Pattern.compile("\"(?:\\\\.|[^\\\"])*\"");
		Pattern.compile("'(?:\\\\.|[^\\'])*'");
		Pattern.compile("//[ \t\\x0B\\f\\S]*");
		Pattern.compile("/\\*(.|[\\r\\n])*?\\*/");
		Pattern.compile("/\\*[ \t\\x0B\\f\\S]*");
	}
}
