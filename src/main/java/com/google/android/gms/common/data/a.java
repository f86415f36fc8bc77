package com.google.android.gms.common.data;

import de.sellemex.ObjectList;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator chosen by kind. Kind 2: the elements of an ObjectList in order.
 */
public final class a implements Iterator {
    public final int kind;
    public final Object target;
    public int index;

    public a(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return index < ((ObjectList) target).size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return ((ObjectList) target).elements[index++];
    }
}
