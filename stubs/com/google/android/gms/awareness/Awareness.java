package com.google.android.gms.awareness;

import android.content.Context;

/**
 * Stand-in for play-services-awareness (not served): the clients of the Awareness API with the
 * members the Netcheck SDK calls. Without the Awareness service every request fails as
 * unavailable; the SDK uses it only when BuildFlags.awarenessEnabled is set.
 */
public final class Awareness {
    private Awareness() {
    }

    public static FenceClient getFenceClient(Context context) {
        return new FenceClient();
    }

    public static SnapshotClient getSnapshotClient(Context context) {
        return new SnapshotClient();
    }
}
