/*
 * Holds one log entry and builds its text only when first asked: format applies the arguments with
 * String.format under Locale.US, and toString prefixes the tag, creation time and level name. Both
 * results are cached in fields. The shared static builder and date formatter are guarded by LOCK
 * because neither is thread-safe.
 */
package de.sellemex;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Single log record whose text is formatted lazily.
 */
public final class LogRecord
{
    public final long timestamp;
    public final LogLevel level;
    public final String message;
    public final Object[] args;

    public static final Object LOCK = new Object();
    public static final StringBuilder BUILDER = new StringBuilder(1000);
    public static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);

    public final String tag;
    public String rendered;

    public LogRecord(final String tag, final LogLevel level, final String message,
                     final Object... args)
    {
        timestamp = System.currentTimeMillis();
        this.tag = tag;
        this.level = level;
        // A null message becomes the text "null"; any other is trimmed, so leading spaces in a
        // format string are lost.
        this.message = (message != null) ? message.trim() : "null";
        this.args = args;
    }

    public LogRecord(final String tag, final LogLevel level, final Object message)
    {
        timestamp = System.currentTimeMillis();
        this.tag = tag;
        this.level = level;
        this.message = (message != null) ? message.toString().trim() : "null";
        this.args = null;
    }

    @Override
    public final String toString()
    {
        // toString calls format while holding LOCK, which format takes again; this works because
        // Java monitors are reentrant.
        if (this.rendered != null) return this.rendered;

        synchronized (LOCK)
        {
            BUILDER.setLength(0);

            return this.rendered = BUILDER.append(this.tag).append(" | ")
                            .append(TIME_FORMAT.format(this.timestamp)).append(" | ")
                            .append(this.level.name()).append(" | ")
                            .append(this.format()).toString();
        }
    }

    public final String format()
    {
        if (this.formatted != null) return this.formatted;

        final Charset charset = FileUtils.UTF8;

        // Without arguments the message is used verbatim, so a '%' in it is never interpreted.
        if (this.args == null || this.args.length == 0) return this.formatted = this.message;

        synchronized (LOCK)
        {
            try
            {
                return this.formatted = String.format(Locale.US, this.message, this.args);
            }
            catch (final Throwable t)
            {
                // A bad pattern or argument falls back to the raw message instead of throwing.
                return this.formatted = this.message;
            }
        }
    }

    public String formatted;
}
