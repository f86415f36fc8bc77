package de.sellemex;

/**
 * list for strings
 */
public final class StringList extends TypedList {

    public StringList(final int length) {
    }

    public StringList() {
        super(String.class);
    }

    /**
     * creates and returns a copy of the list, referencing the same elements
     *
     * @return copy of this
     */
    @Override
    public final TypedList copy() {
        // The copy shares the element references; its capacity is at least this size.
        final StringList newList = new StringList();
        newList.clear(true);
        newList.ensureCapacity(this.size);
        newList.size = this.size;
        if (!isEmpty()) {
            System.arraycopy(elements, 0, newList.elements, 0, size);
        }
        return newList;
    }

    /**
     * returns a String containing the elements in a parenthesized comma-separated list
     *
     * @return "(element1,e2,...en)"
     */
    @Override
    public final String toString() {
        // Only the first size entries are printed.
        final StringBuilder rep = new StringBuilder(10000);
        rep.append('(');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                rep.append(',');
            }
            rep.append(((String[])elements)[i]);
        }
        return rep.append(')').toString();
    }

    @Override
    public final TypedList trimToSize() {
        throw null; // not implemented here
    }
}
