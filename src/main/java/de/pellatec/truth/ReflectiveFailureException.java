package de.pellatec.truth;

/**
 * Checked exception whose only content is the wrapped cause.
 */
public final class ReflectiveFailureException extends ReflectiveOperationException {
    public ReflectiveFailureException(Throwable cause) {
        super(cause);
    }
}
