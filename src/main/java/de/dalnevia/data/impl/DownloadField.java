package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for download records. NETWORK_TYPE reports size 20 and URL 225; all other keys report 0.
 */
public enum DownloadField implements Sized {
    RESULT,
    NETWORK_TYPE(20),
    TIME_BEGIN,
    TIME_FINISH,
    URL(225),
    DL_BEST,
    DL_AVG,
    BYTES,
    ;

    public final int size;

    private DownloadField() {
        this.size = 0;
    }

    private DownloadField(int size) {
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
