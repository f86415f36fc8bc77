/*
 * Field keys for call records. Every key reports size 0, and all constants go to
 * ObjectList.discard when the enum loads.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum CallField implements Sized {
    IS_MULTI,
    IS_SAME_NUMBER,
    IS_MTC,
    IS_MTC_BLOCKED,
    STIME_RINGING,
    STIME_OFFHOOK,
    STIME_FINISH,
    DTIME_DUR_SEC,
    DBG_NUM,
    ;

    @Override
    public int size() {
        return 0;
    }

    static {
        ObjectList.discard(CallField.values());
    }
}
