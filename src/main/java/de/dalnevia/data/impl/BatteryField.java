/*
 * Battery record field keys; every key reports size 0, and all constants are passed to
 * ObjectList.discard at class load.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum BatteryField implements Sized {
    BATT_LEVEL,
    BATT_CHARGE,
    BATT_HEALTH,
    BATT_PLUGGED,
    POWER_SAVE,
    ;

    @Override
    public int size() {
        return 0;
    }

    static {
        ObjectList.discard(BatteryField.values());
    }
}
