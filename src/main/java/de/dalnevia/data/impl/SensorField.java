/*
 * Field keys for environment-sensor records, all reporting size 0 and all passed to
 * ObjectList.discard at class load.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum SensorField implements Sized {
    LIGHT,
    MAGNET_X,
    MAGNET_Y,
    MAGNET_Z,
    PROXIMITY,
    PRESSURE,
    HUMIDITY,
    ;

    @Override
    public int size() {
        return 0;
    }

    static {
        ObjectList.discard(SensorField.values());
    }
}
