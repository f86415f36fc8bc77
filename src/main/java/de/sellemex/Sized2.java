package de.sellemex;

/**
 * Inherits DEFAULTS from DefaultsHolder; implementers supply only getSize.
 */
public interface Sized2 extends DefaultsHolder {
    int getSize();
}
