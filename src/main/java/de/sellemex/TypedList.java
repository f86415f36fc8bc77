/*
 * A growable list whose backing array is created by reflection with a fixed element class, so the
 * array's runtime type matches elementType. size counts the live slots in elements, and removeAt
 * and clear null the slots they free. Equality compares contents in order, including against an
 * ObjectList.
 */
package de.sellemex;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.RandomAccess;

public class TypedList implements Serializable, RandomAccess, Iterable {
	public int size;
	public Object[] elements;
	public final Class elementType;

	/**
	 * index must be below size; for example, with size 4 and index 1, slots 2 and 3 move to 1 and
	 * 2, and slot 3 is nulled.
	 */
	public final void removeAt(int index) {
		System.arraycopy(elements, index + 1, elements, index, size - index - 1);
		elements[--size] = null;
	}

	public final void add(Object value) {
		int s = size;
		Object[] elemData = elements;
		// Grows when full: a missing or empty array gets capacity 10, otherwise capacity doubles,
		// for example from 10 to 20.
		if (s >= (elemData == null ? 0 : elemData.length)) {
			int curCap = elemData == null ? 0 : elemData.length;
			ensureCapacity(curCap == 0 ? 10 : (elemData == null ? 0 : elemData.length) * 2);
		}
		elements[size++] = value;
	}

	/**
	 * Nulls every slot so removed objects are no longer referenced; shrink also drops the array,
	 * so the next add allocates 10 slots.
	 */
	public final void clear(boolean shrink) {
		if (elements == null) {
			return;
		}
		Arrays.fill(elements, null);
		if (shrink) {
			elements = null;
		}
		size = 0;
	}

	@Override
	public final boolean equals(Object other) {
		if (other instanceof TypedList) {
			return contentEquals((TypedList)other);

		}
		if (other instanceof ObjectList) {
			ObjectList objectList = (ObjectList)other;
			// An ObjectList matches when its size agrees and its backing array, wrapped in a
			// TypedList, holds equal elements.
			if (objectList.size() != size ? false : new TypedList(objectList.elements).contentEquals(this)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// A constant hash keeps equal lists consistent with equals.
		return 0;
	}

	public final int indexOf(Object value) {
		if (value == null) {
			for (int i = 0; i < size; i++) {
				if (elements[i] == null) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				if (value.equals(elements[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public final Iterator iterator() {
		return new androidx.datastore.preferences.protobuf.e(this);
	}

	public final void ensureCapacity(int n) {
		int currCap = elements == null ? 0 : elements.length;
		if (n <= currCap) {
			return;
		}
		// The component type is elementType, so storing an object of another type later throws
		// ArrayStoreException; capacity never shrinks here.
		Object[] newData = (Object[])Array.newInstance(elementType, n);
		if (size > 0) {
			System.arraycopy(elements, 0, newData, 0, size);
		}
		elements = newData;
	}

	public final boolean contentEquals(TypedList other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (other.size != size) {
			return false;
		}
		if (size == 0) {
			return true;
		}
		for (int i = 0; i < size; i++) {
			Object thisValue = elements[i];
			Object otherValue = other.elements[i];
			if (!(thisValue == null ? otherValue == null : thisValue.equals(otherValue))) {
				return false;
			}
		}
		return true;

	}

	public TypedList copy() {
		TypedList copy = new TypedList(elementType);
		if (!isEmpty()) {
			copy.ensureCapacity(size);
			copy.size = size;
			System.arraycopy(elements, 0, copy.elements, 0, size);
		}
		return copy;
	}

	public final boolean isEmpty() {
		return size == 0;
	}

	public TypedList trimToSize() {
		if (elements == null) {
			return this;
		}
		// Reallocates only when there is spare capacity; an empty list ends up with a zero-length
		// array.
		if (elements.length != size) {
			Object[] data = (Object[])Array.newInstance(elementType, size);
			System.arraycopy(elements, 0, data, 0, size);
			elements = data;
		}
		return this;
	}

	/**
	 * Adopts the given array itself, not a copy, and takes elementType from its runtime component
	 * type; for example, a String[] of 3 gives size 3 and type String.
	 */
	public TypedList(Object... elements) {
		Class cls = elements.getClass();
		this.elementType = cls.getComponentType();

		this.elements = elements;
		size = elements.length;
	}

	/**
	 * The default list is typed for String, with 20 slots allocated up front.
	 */
	public TypedList() {
		this(String.class);
		ensureCapacity(20);
	}

	public TypedList(Class elemType) {
		// A null class falls back to Object.
		elementType = elemType == null ? Object.class : elemType;
	}
}
