package de.sellemex;

/**
 * Growable byte array: data holds the bytes, of which the first len are in use.
 */
public final class ByteBuffer {
    public static final byte[] EMPTY = new byte[0];

    public byte[] data;
    public int len;

    /**
     * Grows data to at least n bytes, keeping the bytes in use.
     */
    public final void ensureCapacity(final int n) {
        if (data == null || data.length < n) {
            final byte[] grown = new byte[n];
            if (len > 0) {
                System.arraycopy(data, 0, grown, 0, len);
            }
            data = grown;
        }
    }
}
