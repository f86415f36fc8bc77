package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for state records. GEOFENCE_NAME reports size 100; all other keys report 0.
 */
public enum StateField implements Sized {
    STIME,
    STYPE,
    SERVICE_STATE,
    ACTIVITY_STATE,
    ACTIVITY_CONFID,
    CALL_STATE,
    DATA_ACTIVITY,
    DATA_CONNECTION,
    ROAMING,
    WIFI_STATE,
    INTERNET_AVAILABLE,
    GEOFENCE_NAME(100),
    CALL_TYPE,
    IMPORTANCE,
    ;

    public final int size;

    private StateField() {
        this.size = 0;
    }

    private StateField(int size) {
        this.size = size;
    }

    @Override
    public int size() {
        return this.size;
    }

    static {
        ObjectList.discard(values());
    }
}
