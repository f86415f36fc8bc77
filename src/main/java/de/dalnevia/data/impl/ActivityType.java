/*
 * Enumerates activity kinds, each with a fixed intervalMs value, and collects all constants, in
 * declaration order, into the shared ObjectList LOOKUP.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum ActivityType
{
    IN_VEHICLE(20000),
    ON_BICYCLE(20000),
    ON_FOOT(40000), 
    STILL(40000),
    UNKNOWN(60000),
    TILTING(60000),
    WALKING(40000),
    RUNNING(40000);
    
    public final long intervalMs;
    
    ActivityType(final long ms)
    {
    	intervalMs = ms;
    }
    
    /**
     * Only STILL and UNKNOWN count as not moving, so TILTING, for example, returns true.
     */
    public final boolean isMoving()
    {
        return (this != STILL && this != UNKNOWN);
    }
    
    public static final ObjectList LOOKUP;
    
    static
    {
        final ActivityType[] lookup = ActivityType.values();
        LOOKUP = new ObjectList(lookup);
    }
}
