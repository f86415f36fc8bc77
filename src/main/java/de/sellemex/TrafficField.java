package de.sellemex;

/**
 * Field keys for the per-package traffic buckets of TrafficRecord. PACKAGE reports size 255; all
 * other keys report 0.
 */
public enum TrafficField implements Sized {
    PACKAGE(255),
    BTIME_START,
    BTIME_END,
    BDTIME_SEC,
    WIFI_RX_KB,
    WIFI_TX_KB,
    MOBILE_RX_KB,
    MOBILE_TX_KB;

    public final int size;

    TrafficField() {
        this.size = 0;
    }

    TrafficField(final int size) {
        this.size = size;
    }

    @Override
    public final int size() {
        return size;
    }

    static {
        ObjectList.discard(values());
    }
}
