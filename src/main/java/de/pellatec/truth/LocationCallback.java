/*
 * Listens for LocationManager updates and forwards each fix according to kind. Kind 0 passes the
 * fix to an OnLocationResult. Any other kind stores the fix and its arrival time on the tracker
 * held in callback, then calls tracker.c with that time. Provider enable, disable and status
 * events are ignored, and the private log helpers have empty bodies.
 */
package de.pellatec.truth;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import de.sellemex.Log2;
import de.sellemex.LocationUpdate;

public final class LocationCallback implements LocationListener {

    public final int kind;
    /**
     * Typed as Object: its real type must match kind, or the cast in onLocationChanged throws
     * ClassCastException.
     */
    public final Object callback;

    public LocationCallback(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    private final void logStart(String provider) {}

    private final void logStop(String provider) {}

    private final void logError(String error) {}

    private final void logWarning(String warning) {}

    private final void logStatus(String provider, int status, Bundle extras) {}

    private final void logStatusChange(String provider, int status, Bundle extras) {}

    @Override
    public final void onLocationChanged(Location loc) {
        switch (kind) {
            case 0:
                ((OnLocationResult) callback).invoke(loc);
                return;
            default:
                // keep the fix and the time it arrived, then pass the time on
                Log2.debug("NCsysHlpLoc", "Last Loc: %s", loc);
                com.google.android.gms.measurement.internal.o tracker =
                        (com.google.android.gms.measurement.internal.o) callback;
                tracker.g = loc;
                // This is the system time of arrival, not loc.getTime(), so a fix that arrives
                // late still gets the time it was received.
                tracker.c = System.currentTimeMillis();
                // Field d must hold a LocationUpdate, or this cast throws.
                Log2.debug("NCsysHlpLoc", "update %s", (LocationUpdate) tracker.d);
                tracker.c(tracker.c);
                return;
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {}

    @Override
    public final void onProviderEnabled(String provider) {}

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
