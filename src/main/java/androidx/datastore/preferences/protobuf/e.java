package androidx.datastore.preferences.protobuf;

import de.sellemex.TypedList;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the first size elements of a TypedList.
 */
public final class e implements Iterator {
    public final TypedList list;
    public int index;

    public e(final TypedList list) {
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return index < list.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.elements[index++];
    }
}
