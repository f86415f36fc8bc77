package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for browsing records. NETWORK_TYPE reports size 20 and URL 225; all other keys report 0.
 */
public enum BrowsingField implements Sized {
    RESULT,
    NETWORK_TYPE(20),
    TIME_BEGIN,
    TIME_FINISH,
    URL(225),
    LATENCY,
    LOADING_RATIO,
    LOADING_TIME,
    DOWNLOAD_SIZE,
    ;

    public final int size;

    private BrowsingField() {
        this.size = 0;
    }

    private BrowsingField(int size) {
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
