/*
 * Int-valued metric that converts between text and a double level. b parses the text as given,
 * while d trims it first and maps input that FileUtils.isEmpty accepts to 0. Both wrap parse
 * failures as PARSE_INT errors carrying the input.
 */
package de.sellemex;

public final class IntSetting extends DoubleMetric {
	@SuppressWarnings("PackageVisibleField")
	public int value;

	@Override
	public double getLevel()     { return (double)value; }

	@Override
	public String a()     { return Integer.toString(value); }

	@Override
	public void b(String v) throws FormattedException {
		try { value = Integer.parseInt(v); }
		catch (NumberFormatException e) { throw ParseErrorCode.PARSE_INT.newError(e, new Object[] {v}); }
	}

	@Override
	public String c()     { return toString(); }

	@Override
	public String toString()     { return Integer.toString(value); }

	@Override
	public void d(String v) throws FormattedException {
		if (FileUtils.isEmpty(v)) {value = 0; return;}
		try { value = Integer.parseInt(v.trim()); }
		catch (Throwable t) { throw ParseErrorCode.PARSE_INT.newError(t, new Object[] {v}); }
	}

	/**
	 * The cast truncates toward zero, so 2.9 becomes 2; NaN becomes 0 and values beyond the int
	 * range clamp to its limits.
	 */
	@Override
	public void setLevel(double x) { value = (int)x; }

	public IntSetting(int value) {this.value = value;}
}
