/*
 * Static helpers that always throw. a throws a NullPointerException, b builds an
 * IllegalArgumentException message from its arguments, and c appends to the caller's builder
 * first.
 */
package retrofit2;

public final class b {
    public static void a(String message) {
        throw new NullPointerException(message);
    }

    public static void b(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void c(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        throw new IllegalArgumentException(builder.toString());
    }
}
