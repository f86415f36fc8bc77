/*
 * Checked exception for data read and write failures. Each convenience constructor formats a
 * message from a name or item and delegates to the three-argument constructor, which keeps the
 * cause and stores the message in its own field. getMessage and toString both return that stored
 * text, so the message of the wrapped cause never shows through.
 */
package de.sellemex;

import java.io.IOException;

public final class DataException extends Exception {
    public final String message;

    public DataException(String name, IOException cause) {
        this(cause, androidx.privacysandbox.ads.adservices.java.internal.a.z("Error creating writer object for '", name, "'."), false);
    }

    public DataException(String name, Throwable cause) {
        this(cause, androidx.privacysandbox.ads.adservices.java.internal.a.z("Error creating data structure '", name, "'!"), false);
    }

    public DataException(Object item, Throwable cause) {
        this(cause, String.format("Error reading item '%s'.", item), false);
    }

    public DataException(Throwable cause, Sized item) {
        this(cause, String.format("Error writing item '%s'.", item), false);
    }

    public DataException(Throwable cause, String message, boolean flag) {
        super(cause);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + message;
    }
}
