/*
 * Boolean setting parsed from text; value changes only on an exact "true" or "false", compared
 * without regard to case.
 */
package de.sellemex;

import java.util.Locale;

public final class BooleanSetting extends org.slf4j.helpers.f {
	public boolean value;

	public BooleanSetting(boolean value) { this.value = value; }

	public BooleanSetting() {}

	/**
	 * Any other text throws PARSE_BOOL with the lowered input as argument and leaves value
	 * untouched.
	 */
	@Override
	public final void b(String x) throws FormattedException {
		x = x.toLowerCase(Locale.getDefault());
		if ("true".equals(x)) value = true;
		else if ("false".equals(x)) value = false;
		else throw new FormattedException(ParseErrorCode.PARSE_BOOL, null, new Object[] {x}, 0);
	}

	@Override
	public String toString()     { return Boolean.toString(value); }
}
