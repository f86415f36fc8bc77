/*
 * Builds a lookup of data nodes when constructed and holds it in the shared INSTANCE. The
 * constructor registers the default instance of each known record type. register files each node
 * in the name map and adds it to registry unless it is compound.
 */
package de.sellemex;

import de.dalnevia.data.impl.*;

import java.util.HashMap;

public final class MetricRegistry implements DefaultsHolder {
    public static final MetricRegistry INSTANCE = new MetricRegistry();
    /**
     * Holds nodes by display name and, where present, by title. HashMap.put replaces, so a later
     * node with the same key wins.
     */
    public final HashMap<String, Node> entries = new HashMap<>();
    /**
     * Holds only non-compound nodes, in registration order.
     */
    public final TypedList registry = new TypedList(Node.class);

    public MetricRegistry() {
        register(SessionPacket.DEFAULT);

        register(PermissionGroup.DEFAULT);

        register(AccountEntry.INSTANCE, AccountDetails.NULL_INSTANCE);

        register(DisabledSource.DISABLED);


        register(StateRecord.SAMPLE);
        register(SimInfo.DEFAULT);

        register(LocationRecord.DEFAULT);
        register(CellInfo2.DEFAULT, CellGsmInfo.DEFAULT, LteCellInfo.DEFAULT,
                WcdmaCellRecord.DEFAULT);
        register(NeighboringCellInfo.SAMPLE);
        register(NeighboringCellArrayInfo.SAMPLE);
        register(WifiInfo2.SAMPLE);
        register(WifiScanRecord.DEFAULT);

        // The qualified name picks the data-impl type. The unqualified TrafficRecord below
        // resolves to a class of this package if one exists, because same-package types shadow
        // wildcard imports.
        register(de.dalnevia.data.impl.TrafficRecord.SAMPLE, TrafficDetailsRecord.SAMPLE);
        register(CallRecord.DEFAULT);
        register(LogEntry.EMPTY);

        register(TrafficRecord.DEFAULT);
        register(SensorRecord.DEFAULT);
        register(BatteryRecord.DEFAULT);
        register(IoeRecord.DEFAULT);
        register(SimRecord.DEFAULT);
        register(ThroughputInfo.DEFAULT);
        register(LatencyRecord.DEFAULT);
        register(ScreenRecord.DEFAULT);
        register(ScreenStats.INSTANCE);
        register(PerformanceRecord.DEFAULT);
        register(TrainRecord.DEFAULT);
        register(TracerouteInfo.DEFAULT);

        register(PingRecord.DEFAULT);
        register(UploadRecord.DEFAULT);
        register(DownloadRecord.DEFAULT);
        register(BrowsingRecord.DEFAULT);
        register(YoutubeRecord.DEFAULT);
    }

    public void register(Node... list) {
        for (Node node : list) {
            entries.put(node.getDisplayName(), node);
            if (node.getTitle() != null) {
                entries.put(node.getTitle(), node);
            }
            // Compound nodes stay reachable by name but are kept out of registry.
            if (!node.isCompound()) {
                registry.add(node);
            }
        }
    }
}
