/*
 * Serializable mutable holder for network state: flags, short-coded type, signal, data state and
 * cell count, seen times, byte counters and carrier.
 */
package de.sellemex;

import java.io.Serializable;

public final class StateSnapshot implements Serializable
{
    public boolean enabled;

    public boolean active;

    public short networkType;

    public short signalLevel;

    public short dataState;

    public short cellCount;

    public long firstSeen;

    public long lastSeen;

    public long bytesIn, bytesOut;

    public String carrierName;

    public long lastUpdate;
}
