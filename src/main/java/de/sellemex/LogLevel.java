/*
 * Log levels declared from DEBUG up to CRITICAL, followed by NONE; both labels return the constant
 * name, and LOOKUP wraps values() in that order.
 */
package de.sellemex;

/**
 * Enum for log level evaluation and filtering.
 */
public enum LogLevel implements LabeledOption
{
    DEBUG, INFO, WARNING, ERROR, CRITICAL, NONE;

    public static final ObjectList LOOKUP = new ObjectList(values());

    @Override
    public final String getShortLabel()
    {
        return this.name();
    }

    @Override
    public final String getLongLabel()
    {
        return this.name();
    }
}
