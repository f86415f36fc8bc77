package de.sellemex;

/**
 * Whether debug records are logged. Off unless a debug run turns it on.
 */
public abstract class DebugSettings {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
