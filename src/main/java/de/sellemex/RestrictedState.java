/*
 * Restriction states; records from GsmRecordReader always carry NONE.
 */
package de.sellemex;

public enum RestrictedState {
    CONNECTED, RESTRICTED, NOT_RESTRICTED, NONE, UNKNOWN
}
