package de.sellemex;

/**
 * Connection of a cell to the device, in the order of CellInfo's CONNECTION_* codes 0 to 2.
 */
public enum ConnectionStatus {
    NONE, PRIMARY_SERVING, SECONDARY_SERVING, UNKNOWN;

    /**
     * Codes outside 0 to 2, such as CellInfo.CONNECTION_UNKNOWN, give UNKNOWN.
     */
    public static ConnectionStatus fromCode(final int code) {
        return code >= 0 && code < UNKNOWN.ordinal() ? values()[code] : UNKNOWN;
    }
}
