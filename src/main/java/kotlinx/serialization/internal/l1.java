/*
 * Collects long values in a growable array, where b is the count of used slots. a() copies only
 * those b slots and wraps the copy in kotlin.s. b(int) enlarges the backing array when a larger
 * capacity is asked for.
 */
package kotlinx.serialization.internal;

import java.util.Arrays;

public final class l1 extends u0 {
    public long[] a;
    public int b;

    @Override // kotlinx.serialization.internal.u0
    public final Object a() {
        long[] copy = Arrays.copyOf(this.a, this.b);
        return new kotlin.s(copy);
    }

    @Override // kotlinx.serialization.internal.u0
    public final void b(int newCapacity) {
        long[] current = this.a;
        // Nothing changes if the array already fits. Example: length 4 with a request of 5 grows
        // to 8, while a request of 10 stays 10.
        if (current.length < newCapacity) {
            // grow to at least twice the current size
            int length = current.length * 2;
            if (newCapacity < length) {
                newCapacity = length;
            }
            this.a = Arrays.copyOf(current, newCapacity);
        }
    }

    @Override // kotlinx.serialization.internal.u0
    public final int d() {
        return this.b;
    }
}
