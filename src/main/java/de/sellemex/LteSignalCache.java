/*
 * Holds a cache file whose name is built from the type and the prefix shown, and restores
 * storedValue from it.
 */
package de.sellemex;

import android.telephony.CellSignalStrengthLte;

public final class LteSignalCache implements TechMonitor {
    public final SerialDataFile cache;
    public final Class signalClass;
    public long storedValue;
    public int lastSignal;

    public LteSignalCache(int type) {
        String cName = androidx.privacysandbox.ads.adservices.java.internal.a.e(type, "MCmonTechLTE-");
        this.signalClass = CellSignalStrengthLte.class;
        this.cache = new SerialDataFile(cName);
        // storedValue stays 0 when the read gives null; the no-argument constructor leaves both
        // final references null.
        Long l = (Long)cache.read(Long.class);
        if (l != null) {
            this.storedValue = l.longValue();
        }
    }

    public LteSignalCache() {
        this.signalClass = null;
        this.cache = null;
    }

}
