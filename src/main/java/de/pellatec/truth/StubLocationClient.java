package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

/**
 * Implementation that ignores every argument and returns v.m(null) from each method, so no
 * provider is contacted and no updates are requested or removed.
 */
public final class StubLocationClient implements LocationClient {
    @Override
    public final com.google.android.gms.tasks.k requestLocationUpdatesIntent(LocationRequest2 lr, PendingIntent pi) {
        return com.google.android.gms.ads.v.m(null);
    }

    @Override
    public final com.google.android.gms.tasks.k getCurrentLocation(int priority, com.google.android.gms.tasks.n cancellation) {
        return com.google.android.gms.ads.v.m(null);
    }

    @Override
    public final com.google.android.gms.tasks.k requestLocationUpdates(LocationRequest2 lr, com.obrazo.sdk.utils.location.LocationResultCallback cb, Looper lp) {
        return com.google.android.gms.ads.v.m(null);
    }

    @Override
    public final com.google.android.gms.tasks.k getLastLocation() {
        return com.google.android.gms.ads.v.m(null);
    }

    @Override
    public final com.google.android.gms.tasks.k removeLocationUpdates(PendingIntent pi) {
        return com.google.android.gms.ads.v.m(null);
    }

    @Override
    public final com.google.android.gms.tasks.k removeLocationUpdates(com.google.android.gms.location.c listener) {
        return com.google.android.gms.ads.v.m(null);
    }
}
