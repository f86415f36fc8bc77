/*
 * Telephony service states. LOOKUP wraps values() in an ObjectList, in declaration order.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum ServiceState2 {
    IN_SERVICE,
    OUT_OF_SERVICE,
    EMERGENCY_ONLY,
    POWER_OFF,
    FLIGHT_MODE,
    ;
    
    public final static ObjectList LOOKUP = new ObjectList(values());
}
