/*
 * Record fields with byte sizes returned by size: TAG 50, TEXT 256, and 0 for TIME and TYPE.
 */
package de.sellemex;

public enum RecordField implements Sized
{
    TIME(0), TYPE(0), TAG(50), TEXT(256);

    public final int byteSize;

    static
    {
        ObjectList.discard(values());
    }

    RecordField(final int byteSize)
    {
        this.byteSize = byteSize;
    }

    @Override
    public final int size()
    {
        return this.byteSize;
    }
}
