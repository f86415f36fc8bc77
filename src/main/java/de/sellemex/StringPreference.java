/*
 * Binds a string value kept in a PathHolder to a SharedPreferences entry under fallbackName.
 * readFrom and writeTo move the value between the holder and the preferences. loadFrom sets the
 * value from text and runs validate, which checks the empty rule and an optional pattern and rolls
 * the value back on failure.
 */
package de.sellemex;

import android.content.SharedPreferences;

import java.util.regex.Pattern;

import unnamed.ControlParamValue;

/**
 * a preference representing a string value
 * an empty or null value is rejected unless empty values are allowed; a non-empty value must match the pattern,
 * if there is one
 */
public final class StringPreference extends PreferenceItem {
    /**
     * The constructor sets this to true and pattern to null, so for the instances it builds
     * validate accepts every value.
     */
    public final boolean allowEmpty;
    public final PathHolder holder;
    public final String defaultValue;
    public final Pattern pattern;

    public StringPreference(final PathHolder place, final NamedValue clu, final ControlParamValue d) {
        super(d, clu.name(), clu, place);
        this.allowEmpty = true;
        this.holder = place;
        // The default is whatever the holder contains at construction; readFrom falls back to it
        // when no string is stored.
        this.defaultValue = (String)place.value;
        this.pattern = null;
    }

    @Override
    public final void writeTo(final SharedPreferences.Editor ed) {
        ed.putString(fallbackName, (String)holder.value);
    }

    @Override
    public final void readFrom(final SharedPreferences preferences) {
        holder.value = preferences.getString(fallbackName, this.defaultValue);
    }

    @Override
    public final void loadFrom(final String stringValue) throws FormattedException {
        final String orig = (String)holder.value;
        // An unchanged value returns without validation; a null current value always goes through
        // the set-and-validate path.
        if (orig != null && orig.equals(stringValue)) {
            return; // no change, no error
        }
        try {
            // The holder is set before validate because validate reads from the holder. On a
            // FormattedException the old value is put back and the exception is rethrown, so a
            // rejected value never stays.
            holder.value = stringValue;
            this.validate();
        } catch (FormattedException tce) {
            holder.value = orig;
            throw tce;
        }
    }

    @Override
    public final org.slf4j.helpers.f getLogger() {
        return holder;
    }

    public final void validate() throws FormattedException {
        // Null and "" both count as empty; a non-empty value is checked against the pattern only
        // when one exists.
        if ((String)holder.value == null || ((String)holder.value).length() == 0) {
            if (!allowEmpty) {
                throw new FormattedException(ConfigError.CNF_STR_EMP, null, new Object[]{this.getDisplayName()}, 0);
            }
        }
        else if (pattern != null) {
            if (!pattern.matcher((String)holder.value).matches()) {
                // The message arguments are the value, the display name and the pattern text, in
                // that order.
                throw new FormattedException(ConfigError.CNF_STR_REG, null, new Object[]{(String)holder.value, this.getDisplayName(), pattern.pattern()}, 0);
            }
        }
    }
}
