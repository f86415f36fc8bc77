/*
 * Gives every implementing type a shared DEFAULTS reader, one GeofenceHelper created when the
 * interface is initialized.
 */
package de.sellemex;

public interface DefaultsHolder {
    DataReader DEFAULTS = new GeofenceHelper();
}
