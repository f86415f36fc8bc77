/*
 * Maps each LogLevel ordinal to a 1-based case number, DEBUG 1 through CRITICAL 5, while NONE
 * keeps the default 0.
 */
package de.sellemex;

public abstract class LogLevelSwitchMap
{
    public static final int[] SWITCH_ORDINALS = new int[LogLevel.values().length];
    static
    {
        // Each assignment has its own catch, so a constant missing at run time leaves only its own
        // slot at zero.
        try { SWITCH_ORDINALS[LogLevel.DEBUG.ordinal()] = 1; } catch (NoSuchFieldError e) { }
        try { SWITCH_ORDINALS[LogLevel.INFO.ordinal()] = 2; } catch (NoSuchFieldError e) { }
        try { SWITCH_ORDINALS[LogLevel.WARNING.ordinal()] = 3; } catch (NoSuchFieldError e) { }
        try { SWITCH_ORDINALS[LogLevel.ERROR.ordinal()] = 4; } catch (NoSuchFieldError e) { }
        try { SWITCH_ORDINALS[LogLevel.CRITICAL.ordinal()] = 5; } catch (NoSuchFieldError e) { }
    }
}
