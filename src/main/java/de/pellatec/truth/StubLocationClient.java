package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

/**
 * Implementation that ignores every argument and returns Tasks.forResult(null) from each method, so no
 * provider is contacted and no updates are requested or removed.
 */
public final class StubLocationClient implements LocationClient {
    @Override
    public final com.google.android.gms.tasks.Task requestLocationUpdatesIntent(LocationRequest2 lr, PendingIntent pi) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public final com.google.android.gms.tasks.Task<android.location.Location> getCurrentLocation(int priority, com.google.android.gms.tasks.CancellationToken cancellation) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public final com.google.android.gms.tasks.Task requestLocationUpdates(LocationRequest2 lr, com.obrazo.sdk.utils.location.LocationResultCallback cb, Looper lp) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public final com.google.android.gms.tasks.Task<android.location.Location> getLastLocation() {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public final com.google.android.gms.tasks.Task removeLocationUpdates(PendingIntent pi) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public final com.google.android.gms.tasks.Task removeLocationUpdates(com.google.android.gms.location.LocationCallback listener) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
