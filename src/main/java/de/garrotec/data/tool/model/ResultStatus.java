package de.garrotec.data.tool.model;

import de.sellemex.ObjectList;

public enum ResultStatus {
    UNKNOWN,
    SUCCESS,
    FAILED,
    DROPPED,
    TIMEOUT;

    static {
        // Builds an ObjectList over all constants once, when the enum is first initialized.
        ObjectList.discard(values());
    }

    private ResultStatus() {
    }
}
