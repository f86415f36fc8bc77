/*
 * Names the two account string fields, TYPE and NAME, each carrying the byte size that size()
 * returns.
 */
package de.sellemex;

public enum AccountAttribute implements Sized {
    TYPE(50),
    NAME(32);

    public final int byteSize;

    AccountAttribute(int byteSize) {
        this.byteSize = byteSize;
    }

    @Override
    public final int size() {
        return byteSize;
    }

    static { ObjectList.discard(values()); }
}
