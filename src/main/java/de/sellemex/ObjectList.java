package de.sellemex;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.RandomAccess;

/**
 * Basic implementation of a list for objects
 */
public class ObjectList implements Serializable, RandomAccess, Iterable {

    /**
     * the elements
     */
    public final Object[] elements;

    /**
     * ctor
     *
     * @param elements initial elements to store (or empty array)
     */
    public ObjectList(final Object... elements) {
        // A null or empty argument is stored as null, so size() is 0 and last() returns null; the
        // clone keeps later changes to the caller's array out.
        this.elements = elements == null || elements.length == 0? null : elements.clone();
    }

    public final Object last() {
        // Only valid while elements is non-null, which also means it has at least one entry.
        return elements == null? null : (elements[size() - 1]);
    }

    /**
     * creates a list from the given elements and drops it
     *
     * @param elements elements for the list
     */
    public static void discard(Object ... elements) {
        new ObjectList(elements);
    }

    @Override
    public final Iterator iterator() {
        return new com.google.android.gms.common.data.a(this, 2);
    }

    /**
     * returns the current number of stored elements
     *
     * @return current number of stored elements
     */
    public final int size() {
        return elements == null? 0 : elements.length;
    }

    /**
     * compares this with an object for equality
     *
     * @param o other object to compare with
     * @return true, if o is a TypedList with the same content or an ObjectList with equal elements, false instead
     */
    @Override
    public final boolean equals(final Object o) {
        // Against a TypedList, sizes are compared first, then content.
        if (o instanceof TypedList) {
            final TypedList tl = (TypedList)o;
            if (size() != tl.size) {
                return false;
            }
            return new TypedList(elements).contentEquals(tl);
        }
        return o instanceof ObjectList
                && (this == o || Arrays.equals(elements, ((ObjectList)o).elements));
    }

    /**
     * returns 0 as unique hash code of all lists, resulting in a valid though poor hash table behavior
     * @return 0
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    /**
     * ctor, creating an object list of the same size and content as the given List
     *
     * @param list source list for content copying
     */
    public ObjectList(final TypedList list) {
        this.elements = list.isEmpty()? null : ((TypedList)list.copy()).elements;
    }
}
