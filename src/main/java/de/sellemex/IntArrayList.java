/*
 * Growable int list that exposes its backing array and element count directly; only positions
 * below size hold elements.
 */
package de.sellemex;

import java.io.Serializable;

@SuppressWarnings({"AbstractCallInConstructor", "BooleanMethodNameMustStartWithQuestion", "AbstractMethodCallInConstructor"})
public final class IntArrayList implements Serializable {
	public transient int[] elements;
	public transient int size;

	public final void ensureCapacity(int capacity) {
		//noinspection FieldAccessNotGuarded
		int[] a = elements;
		final int length = (a == null) ? 0 : a.length;
		// A negative capacity asks for automatic growth: an empty array grows to 10, and otherwise
		// the array grows by its own length but by at most 10,000,000, so 16 becomes 32. A
		// non-negative capacity at or below the current length changes nothing, and a larger one
		// allocates exactly that length.
		if ((capacity < 0) || (capacity > length)) {
			if (capacity < 0) capacity = (length == 0) ? 10 : length + Math.min(10000000, length);      // 1e7
			a = new int[capacity];
			if (size > 0) System.arraycopy(elements, 0, a, 0, size);
			elements = a;
		}
	}

	@Override
	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	public boolean equals(Object x) {
		if (!(x instanceof IntArrayList)) return false;
		final IntArrayList s2 = (IntArrayList)x;
		if (s2.size != size) return false;
		// Equal-sized lists that are empty or share one backing array are equal without comparing
		// elements; slots past size are never compared.
		if ((size == 0) || elements == s2.elements) return true;
		for (int i = size - 1; i >= 0; i--) if (elements[i] != s2.elements[i]) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(1000);
		sb.append('(');
		for (int i = 0; i < size; i++) {
			if (i > 0) sb.append(',');
			sb.append(elements[i]);
		}
		sb.append(')');
		return sb.toString();
	}
}
