package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

/**
 * Location-provider operations; updates go either to a callback on a Looper or to a PendingIntent,
 * each with its own remove overload.
 */
public interface LocationClient {
    com.google.android.gms.tasks.k getCurrentLocation(int priority, com.google.android.gms.tasks.n cancellationToken);

    com.google.android.gms.tasks.k getLastLocation();

    com.google.android.gms.tasks.k removeLocationUpdates(com.google.android.gms.location.c callback);

    com.google.android.gms.tasks.k removeLocationUpdates(PendingIntent pendingIntent);

    com.google.android.gms.tasks.k requestLocationUpdates(LocationRequest2 locationRequest2, com.obrazo.sdk.utils.location.LocationResultCallback locationResultCallback, Looper looper);

    com.google.android.gms.tasks.k requestLocationUpdatesIntent(LocationRequest2 locationRequest2, PendingIntent pendingIntent);
}
