package de.dalnevia.data.impl;

/**
 * Data traffic direction, in the order of TelephonyManager's DATA_ACTIVITY_* codes 0 to 4.
 */
public enum DataActivity {
    NONE,
    IN,
    OUT,
    INOUT,
    DORMANT
}
