package androidx.work.impl.utils;

/**
 * Not WorkManager: an outlined helper of the release build, as androidx.privacysandbox's internal
 * a holds the others. m(message) throws IllegalStateException with the message.
 */
public abstract class a {
    public static void m(final String message) {
        throw new IllegalStateException(message);
    }
}
