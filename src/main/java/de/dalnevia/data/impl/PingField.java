package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for ping records. NETWORK_TYPE reports size 20 and URL 225; all other keys report 0.
 */
public enum PingField implements Sized {
    RESULT,
    NETWORK_TYPE(20),
    TIME_BEGIN,
    TIME_FINISH,
    URL(225),
    LATENCY_BEST,
    LATENCY_AVG,
    ;

    public final int size;

    private PingField() {
        this.size = 0;
    }

    private PingField(int size) {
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
