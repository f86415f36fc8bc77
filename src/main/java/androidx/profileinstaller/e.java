/*
 * Callback for installer reports: b signals a compressed asset, and d receives a code and its
 * payload.
 */
package androidx.profileinstaller;

public interface e
{
    void b();

    void d(final int code, final Object data);
}
