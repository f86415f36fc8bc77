/*
 * Binds a number held by a DoubleMetric to SharedPreferences and to text input, storing it as a
 * float under fallbackName. readFrom falls back to the default captured at construction. loadFrom
 * parses text into the metric and rejects a changed value outside min..max. On any parse or range
 * error it restores the previous value before rethrowing.
 */
package de.sellemex;

import android.content.SharedPreferences;

import de.sellemex.ConfigStore;

public final class DoubleSetting extends PreferenceItem {
	public final DoubleMetric delegate;

	public final double min;
	public final double max;

	public final double defaultValue;

	/**
	 * Wraps an IntSetting under the fixed name INTERNAL_IOE with no range limit, taking its
	 * current value as the default.
	 */
	public DoubleSetting(IntSetting ref, ConfigStore prefs) {
		super(prefs, "INTERNAL_IOE", null, ref);
		delegate = ref;
		min = -Double.MAX_VALUE;
		max = Double.MAX_VALUE;
		defaultValue = ref.value;
	}

	public static void apply(ConfigStore prefs, DoubleMetric ref, NamedValue key) {
		new DoubleSetting(ref, key, prefs, -Double.MAX_VALUE, Double.MAX_VALUE).submit();
	}

	@Override
	public final void writeTo(SharedPreferences.Editor ed) { ed.putFloat(fallbackName, (float)delegate.getLevel()); }

	@Override
	public final void readFrom(SharedPreferences p) {
		final double df = defaultValue;
		final DoubleMetric dd = delegate;
		try {
			// Storing as a float loses double precision. A read failure, such as a non-float entry
			// under the key, falls back to defaultValue.
			dd.setLevel(p.getFloat(fallbackName, (float)df));
		} catch (Throwable t) { dd.setLevel(df); }
	}

	@Override
	public final void loadFrom(final String v) throws FormattedException {
		final DoubleMetric dd = delegate;
		final double ov = dd.getLevel();
		try {
			dd.d(v);
			final double val = dd.getLevel();
			// The range check applies only when parsing changed the value. For example, with min
			// 0, max 10 and current 5, input 12 throws CNF_NUM_LIM and 5 is restored.
			if ((val != ov) && ((val < min) || (val > max)))
				throw new FormattedException(ConfigError.CNF_NUM_LIM, null, new Object[] {val, getDisplayName(), min, max}, 0);
		} catch (FormattedException e) {
			dd.setLevel(ov);
			throw e;
		}
	}

	public DoubleSetting(DoubleMetric ref, NamedValue key, ConfigStore prefs, double min0, double max0) {
		super(prefs, key, ref);
		delegate = ref;
		min = min0;
		max = max0;
		defaultValue = ref.getLevel();
	}

	@Override
	public final org.slf4j.helpers.f getLogger() {return delegate;}
}
