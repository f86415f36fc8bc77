package org.slf4j.helpers;

import de.sellemex.FormattedException;

/**
 * Base of a setting value (the Netcheck settings and GeoTruth's Status2): its text form, a strict
 * and a lenient parse from text, and a display form. Each kind of value overrides what it supports.
 */
public abstract class f {
    /** The value as text, as it is stored. */
    public String a() {
        return toString();
    }

    /** Sets the value from text; the strict form. */
    public void b(String text) throws FormattedException {
        throw new UnsupportedOperationException(getClass().getName());
    }

    /** The value as it is shown. */
    public String c() {
        return a();
    }

    /** Sets the value from text; the lenient form, by default the strict one. */
    public void d(String text) throws FormattedException {
        b(text);
    }
}
