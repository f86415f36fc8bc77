/*
 * Exception carrying an error code and format arguments, with its message built on first use. A
 * nonzero code.count() is passed with the arguments to p4.b_3.getString. When the count is zero or
 * that lookup throws, the text is the code followed by the stringified arguments. getMessage,
 * getLocalizedMessage and toString all return that text, with the cause appended on a new line.
 */
package de.sellemex;

import com.google.android.gms.internal.measurement.p4;

@SuppressWarnings({"ReturnOfThis", "OverlyLongMethod", "MethodWithMultipleReturnPoints", "TailRecursion"})
public class FormattedException extends Exception {
    public final Countable code;
    public final Throwable cause;
    public final TypedList args = new TypedList(Object.class);
    public String cachedMessage;

    public FormattedException(Countable code, Throwable cause, Object[] args, int code2) {
        // Arguments are copied one by one, and a null array leaves the list empty.
        this.args.clear(false);
        if (args != null)
            for (Object o : args) {
                //noinspection ObjectAllocationInLoop
                this.args.add(o);
            }
        this.code = code;
        this.cause = cause;
    }

    public final String buildMessage() {
        String msg = cachedMessage;
        // The built text is cached and reused by later calls, but the cause suffix is appended
        // again on every call.
        if (msg == null) {
            final Countable code = this.code;
            final int msgId = code.count();
            final TypedList args = this.args;
            if (msgId != 0) {
                try {
                    args.trimToSize();
                    msg = cachedMessage = p4.b_3.getString(code.count(), args.elements);
                } catch (Throwable t) {
                    // falls back to the plain format below
                }
            }
            if (msg == null) {
                args.trimToSize();
                final TypedList texts = new StringList(0);
                // Each argument goes through String.valueOf, so null arguments print as "null".
                for (int i = 0; i < args.size; i++) texts.add(String.valueOf(args.elements[i]));
                msg = cachedMessage = new StringBuilder().append(code).append(": ").append(new ListFormatter(texts)).toString();
            }
        }
        // The newline is left out when FileUtils.isEmpty(msg) holds, so only the cause text
        // follows.
        return cause != null ? new StringBuilder(1000).append(msg).append(FileUtils.isEmpty(msg) ? "" : "\n").append(cause).toString()
                : msg;
    }

    @Override
    public final String getMessage()              {return buildMessage();}

    @Override
    public final String getLocalizedMessage()     { return buildMessage(); }

    @Override
    public final String toString()                 { return buildMessage();
    }
}
