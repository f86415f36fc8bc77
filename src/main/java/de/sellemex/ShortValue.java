/*
 * Holds a short value with text conversions and a double level view. b parses strictly, while d
 * trims first and maps null or empty text to 0; both report a failure as PARSE_INT with the input
 * text.
 */
package de.sellemex;

public final class ShortValue extends DoubleMetric {

    public short value;

    public ShortValue(short val0) {
        value = val0;
    }

    @Override
    public final String a() {
        return Short.toString(value);
    }

    @Override
    public final void b(String s) throws FormattedException {
        try {
            // parseShort rejects surrounding spaces and values outside -32768 to 32767.
            value = Short.parseShort(s);
        } catch (NumberFormatException nfe) {
            throw ParseErrorCode.PARSE_INT.newError(nfe, s);
        }
    }

    @Override
    public final String c() {
        return Short.toString(value);
    }

    @Override
    public final void d(String s) throws FormattedException {
        if (FileUtils.isEmpty(s)) {
            value = 0;
            return;
        }
        try {
            value = Short.parseShort(s.trim());
        } catch (Throwable ex) {
            throw ParseErrorCode.PARSE_INT.newError(ex, s);
        }
    }

    @Override
    public final void setLevel(double v) {
        // The fraction is dropped and, beyond the short range, only the low 16 bits of the int
        // conversion remain; 40000.7 becomes -25536.
        value = (short)v;
    }

    @Override
    public final double getLevel() {
        return value;
    }

    @Override
    public final String toString() {
        return Short.toString(value);
    }
}
