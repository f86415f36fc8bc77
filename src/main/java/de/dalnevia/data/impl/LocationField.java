package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for location records. GEOFENCE_ID reports size 100; all other keys report 0.
 */
public enum LocationField implements Sized {
    SOURCE,
    LTIME,
    LON,
    LAT,
    ALT,
    SPEED,
    SPEED_ACC,
    ACCURACY,
    VERTICAL_ACCURACY,
    BEARING,
    GEOFENCE_ID(100),
    MOCK_LOC,
    ;

    public final int size;

    private LocationField() {
        this.size = 0;
    }

    private LocationField(int size) {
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
