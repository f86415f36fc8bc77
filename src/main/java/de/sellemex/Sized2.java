package de.sellemex;

/**
 * Inherits DEFAULTS from DefaultsHolder; implementers supply only getVersion.
 */
public interface Sized2 extends DefaultsHolder {
    int getVersion();
}
