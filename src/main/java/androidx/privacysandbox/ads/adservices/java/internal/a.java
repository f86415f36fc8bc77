/*
 * Static helpers that turn a small code into a fixed name, do two one-line arithmetic steps, and
 * build text by appending values in a set order. Some helpers start a new StringBuilder from a
 * prefix string. Others append to a builder the caller passes in, so that builder's earlier
 * contents lead the result and the builder still holds the added text afterwards. Two helpers also
 * send the built text to the debug log.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.util.Log;

import java.util.Iterator;

public abstract class a
{
    // Maps a 1-based code to its name; any other code throws.
    public static String A(final int n) {
        switch (n) {
            case 1: {
                return "NONE";
            }
            case 2: {
                return "LEFT";
            }
            case 3: {
                return "TOP";
            }
            case 4: {
                return "RIGHT";
            }
            case 5: {
                return "BOTTOM";
            }
            case 6: {
                return "BASELINE";
            }
            case 7: {
                return "CENTER";
            }
            case 8: {
                return "CENTER_X";
            }
            case 9: {
                return "CENTER_Y";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Subtracts n2 from n, scales the difference by n3, then adds n4; for example (5 - 2) * 3 + 1
     * gives 10.
     */
    public static float a(final float n, final float n2, final float n3, final float n4) {
        return (n - n2) * n3 + n4;
    }

    /**
     * The sum is int arithmetic, so a total past Integer.MAX_VALUE wraps around to a negative
     * value.
     */
    public static int b(final int n, final int n2, final int n3, final int n4) {
        return n + n2 + n3 + n4;
    }

    /**
     * Takes one element from the iterator and returns a new exception without throwing it, leaving
     * the throw to the caller; next fails on an empty iterator, and getClass throws
     * NullPointerException when the element is null.
     */
    public static ClassCastException c(final Iterator iterator) {
        final Object next = iterator.next();
        next.getClass();
        return new ClassCastException();
    }

    /**
     * The output order is s, i, s2, j; for example s = "a", i = 1, s2 = "-", j = 2 gives "a1-2".
     */
    public static String d(final int i, final int j, final String s, final String s2) {
        return new StringBuilder(s).append(i).append(s2).append(j).toString();
    }

    public static String e(final int i, final String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String f(final int i, final String str, final String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * Appends to the caller's builder, so the result begins with whatever sb already held and sb
     * keeps the new text after the call.
     */
    public static String g(final int i, final String str, final StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String h(final long j, final String str, final StringBuilder sb) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String i(final String s, final String str) {
        return new StringBuilder(s).append(str).toString();
    }

    public static String j(final String str, final String str2, final String str3) {
        return str + str2 + str3;
    }

    public static String k(final String s, final String str, final String str2, final String str3) {
        return new StringBuilder(s).append(str).append(str2).append(str3).toString();
    }

    public static String l(final String str, final String str2, final StringBuilder sb) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Appends i as decimal digits and c as a single character; a builder holding "x" with 3 and
     * ',' gives "x3,".
     */
    public static String m(final StringBuilder sb, final int i, final char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    /**
     * append(Object) writes String.valueOf(o), so a null o adds the text "null" instead of
     * failing.
     */
    public static String n(final StringBuilder sb, final Object o, final String str) {
        sb.append(o);
        sb.append(str);
        return sb.toString();
    }

    public static String o(final StringBuilder sb, final String str, final String str2, final String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String p(final StringBuilder sb, final String str, final String str2, final String str3, final String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Returns the builder unfinished so the caller can keep appending before it calls toString.
     */
    public static StringBuilder q(final int i, final String str, final String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder r(final long i, final String str, final String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder s(final String s, final String str, final String str2) {
        return new StringBuilder(s).append(str).append(str2);
    }

    /**
     * Logs the prefix str followed by i at debug level under the given tag.
     */
    public static void t(final int i, final String str, final String tag) {
        Log.d(tag, new StringBuilder(str).append(i).toString());
    }

    public static void v(final String str, final String tag, final StringBuilder sb) {
        sb.append(str);
        Log.d(tag, sb.toString());
    }

    /**
     * Only appends and builds no string, unlike o, so the caller reads sb later.
     */
    public static void w(final StringBuilder sb, final String str, final String str2, final String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static void x(final StringBuilder sb, final String str, final String str2, final String str3, final String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static boolean y(final Object o) {
        return o != null;
    }

    public static String z(final String s, final String str, final String str2) {
        return new StringBuilder(s).append(str).append(str2).toString();
    }
}
