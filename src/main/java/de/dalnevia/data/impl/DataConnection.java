package de.dalnevia.data.impl;

/**
 * Mobile data connection state, in the order of TelephonyManager's DATA_* state codes 0 to 4.
 */
public enum DataConnection {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING
}
