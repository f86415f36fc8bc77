/*
 * Static helpers that each build a message, mostly by appending the arguments to a prefix, and
 * then throw; no method here returns normally. q and w throw a checked IOException without
 * declaring it, by way of sneakyThrow.
 */
package okhttp3.internal.platform;

import java.io.EOFException;
import java.io.IOException;

public final class a {
    public static void d(int index, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(index).toString());
    }

    public static void o() {
        throw new IllegalArgumentException();
    }

    public static void p(Object value, String prefix) {
        throw new NumberFormatException(new StringBuilder(prefix).append(value).toString());
    }

    public static void q(String message) {
        // The cast inside sneakyThrow is erased at runtime, so the IOException propagates even
        // though q declares no throws clause.
        throw sneakyThrow(new IOException(message));
    }

    public static void r(String prefix, Object path, Object suffix, Object extra) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(path).append(suffix).append(extra).toString());
    }

    public static void t(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void v(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void w(Object value, String message) {
        throw sneakyThrow(new IOException(new StringBuilder(message).append(value).toString()));
    }

    public static void h(Object sourceException, String message) {
        throw new AssertionError(new StringBuilder(message).append(sourceException).toString());
    }

    public static void i(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void k(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void f(Object message) {
        // A null message makes toString throw a NullPointerException before the
        // IllegalArgumentException is built.
        throw new IllegalArgumentException(message.toString());
    }

    public static void g(Object first, Object second) throws IOException {
        // String concatenation turns null into the text null, so first "a" with second null gives
        // the message "anull".
        throw new IOException("" + first + second);
    }

    public static void j(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void c() throws EOFException {
        throw new EOFException();
    }

    public static void e(long limit, Object content) throws EOFException {
        // The literal holds a backslash followed by n. So limit 10 and content "ab" give a message
        // that starts with those two characters, then limit=10 content=ab and one more character.
        throw new EOFException("\\n not found: limit=" + limit + " content=" + content + (char) 8230);
    }

    public static void m(StringBuilder sb, int codePoint) {
        // The caller's builder is changed in place: the code point is appended as a decimal
        // number, and that text stays in the builder after the throw.
        sb.append(codePoint);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void l(String format, Object[] args) {
        // If the format and args do not match, String.format throws its own
        // IllegalFormatException, a subclass of IllegalArgumentException, in place of this one.
        throw new IllegalArgumentException(String.format(format, args));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end, though the method never returns.
        throw (T) thrown;
    }
}
