/*
 * Kinds of event that can trigger a measurement. Four constants carry an explicit interval: TIMER
 * 1000, LOCATION 5000, WORKER 10000 and WIFI_SCAN 30000. All the others get -1 from the
 * no-argument constructor.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;

public enum TriggerType {
    TIMER(1000),
    EXTERNAL,
    NF_SERVICE,
    NF_BOOST_TECHNOLOGY,
    NF_BOOST_COVERAGE,
    CALL_RING,
    CALL_HOOK,
    CALL_ACTIVE,
    CALL_FINISH,
    WORKER(10000),
    LOCATION(5000),
    THROUGHPUT,
    INTERNET_AVAILABILITY,
    LATENCY,
    WIFI_SCAN(30000),
    GEOFENCE_ENTRY,
    GEOFENCE_EXIT,
    GEOFENCE_DWELL,
    GEOFENCE_SAMPLE,
    TOOL,
    PERFORMANCE,
    DB_TRAIN,
    LOCATION_BOOST,
    TRACEROUTE,
    ;

    /**
     * -1 means that no interval was given for the constant.
     */
    public final int intervalMs;

    private TriggerType() {
        this.intervalMs = -1;
    }

    private TriggerType(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    static {
        ObjectList.discard(TriggerType.values());
    }
}
