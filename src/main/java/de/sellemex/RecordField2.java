/*
 * Record field keys, each with a size; TIME uses the no-argument constructor and so has size 0.
 */
package de.sellemex;

public enum RecordField2 implements Sized {
    PREFIX(5),
    DID(128),
    TIME;

    public final int size;

    static {
        ObjectList.discard(values());
    }

    @Override
    public int size() {
        return this.size;
    }

    RecordField2() {
        this.size = 0;
    }

    RecordField2(final int size) {
        this.size = size;
    }
}
