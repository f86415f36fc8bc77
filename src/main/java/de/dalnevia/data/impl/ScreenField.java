/*
 * Field keys for screen records. Each key reports size 30, and all constants go to
 * ObjectList.discard at class load.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum ScreenField implements Sized {
    IS_SCREEN_ON,
    IS_USER_PRESENT,
    SCREEN_ON_TIME,
    SCREEN_ON_TOTAL_TIME,
    SCREEN_ON_COUNT,
    ;

    @Override
    public int size() {
        return 30;
    }

    static {
        ObjectList.discard(ScreenField.values());
    }
}
