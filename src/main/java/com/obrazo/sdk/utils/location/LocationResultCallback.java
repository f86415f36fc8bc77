package com.obrazo.sdk.utils.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import de.pellatec.truth.d1;
import de.pellatec.truth.r1;

import java.util.Collection;

/**
 * The mode decides what target must be. In mode 0 it is a ProviderLocationCallback, and in any
 * other mode it is an r1. Any other pairing fails with a ClassCastException.
 */
public final class LocationResultCallback extends com.google.android.gms.location.c {
    public final int mode;
    public final Object target;

    public LocationResultCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Collection usableLocations;
        int i = this.mode;
        switch (i) {
            case 0:
                // Only the newest location of the batch is kept. A null one leaves the stored
                // value unchanged.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    ((ProviderLocationCallback) target).owner.lastKnownLocation = location;
                    return;
                }
                return;
            default:
                usableLocations = d1.c(locationResult);
                // Empty results are dropped, so target is only invoked with at least one location.
                if (!usableLocations.isEmpty()) {
                    ((r1) target).invoke(usableLocations);
                    return;
                }
                return;
        }
    }
}
