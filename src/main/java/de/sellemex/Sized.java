package de.sellemex;

/**
 * A field key; size() is the most characters a string value of the field may hold.
 */
public interface Sized {
    int size();
}
