/*
 * Field keys for cell-state records, all reporting size 0 and all passed to ObjectList.discard at
 * class load.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum CellField implements Sized {
    SLOT_IDX,
    SERVICE_STATE,
    CALL_STATE,
    DATA_ACTIVITY,
    DATA_CONNECTION,
    ROAMING,
    ;

    @Override
    public int size() {
        return 0;
    }

    static {
        ObjectList.discard(CellField.values());
    }
}
