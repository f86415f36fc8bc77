package com.google.android.gms.measurement.internal;

import android.telephony.CellSignalStrength;

import de.sellemex.LteSignalCache;
import de.sellemex.ObjectList;

/**
 * The coverage-boost state of one SIM slot: the time (a) and strength (c) of its last reading, and
 * the coverage checks (b) that its readings go through.
 */
public final class i {
    public long a;
    public final Object b;
    public Object c;

    public i(int slot, long time, CellSignalStrength strength) {
        a = time;
        b = new ObjectList(new LteSignalCache(slot));
        c = strength;
    }
}
