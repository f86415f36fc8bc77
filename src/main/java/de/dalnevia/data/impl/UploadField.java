package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for upload records. NETWORK_TYPE reports size 20 and URL 225; all other keys report 0.
 */
public enum UploadField implements Sized {
    RESULT,
    NETWORK_TYPE(20),
    TIME_BEGIN,
    TIME_FINISH,
    URL(225),
    UL_BEST,
    UL_AVG,
    BYTES,
    ;

    public final int size;

    private UploadField() {
        this.size = 0;
    }

    private UploadField(int size) {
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
