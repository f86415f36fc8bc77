package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

/**
 * Field keys for per-package traffic records. PACKAGE reports size 255; all other keys report 0.
 */
public enum TrafficDetailsField implements Sized {
    PACKAGE(255),
    WIFI_RX_KB,
    WIFI_TX_KB,
    MOBILE_RX_KB,
    MOBILE_TX_KB,
    ;

    public final int size;

    private TrafficDetailsField() {
        this.size = 0;
    }

    private TrafficDetailsField(int size) {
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
