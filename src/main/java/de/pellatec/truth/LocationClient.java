package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

/**
 * Location-provider operations; updates go either to a callback on a Looper or to a PendingIntent,
 * each with its own remove overload.
 */
public interface LocationClient {
    com.google.android.gms.tasks.Task<android.location.Location> getCurrentLocation(int priority, com.google.android.gms.tasks.CancellationToken cancellationToken);

    com.google.android.gms.tasks.Task<android.location.Location> getLastLocation();

    com.google.android.gms.tasks.Task removeLocationUpdates(com.google.android.gms.location.LocationCallback callback);

    com.google.android.gms.tasks.Task removeLocationUpdates(PendingIntent pendingIntent);

    com.google.android.gms.tasks.Task requestLocationUpdates(LocationRequest2 locationRequest2, com.obrazo.sdk.utils.location.LocationResultCallback locationResultCallback, Looper looper);

    com.google.android.gms.tasks.Task requestLocationUpdatesIntent(LocationRequest2 locationRequest2, PendingIntent pendingIntent);
}
