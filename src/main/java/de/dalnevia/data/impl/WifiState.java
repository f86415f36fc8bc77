/*
 * States of a Wi-Fi connection. LOOKUP holds values() in an ObjectList, in declaration order.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum WifiState {
    DISCONNECTED,
    DISABLED,
    INACTIVE,
    SCANNING,
    AUTHENTICATING,
    ASSOCIATING,
    ASSOCIATED,
    FOUR_WAY_HANDSHAKE,
    GROUP_HANDSHAKE,
    COMPLETED,
    DORMANT,
    UNINITIALIZED,
    INVALID,
    ;

    public final static ObjectList LOOKUP = new ObjectList(values());
}
