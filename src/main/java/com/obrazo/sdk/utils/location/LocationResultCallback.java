/*
 * Forwards each location result to a Kotlin callback once its usable locations are filtered out.
 */
package com.obrazo.sdk.utils.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import de.pellatec.truth.LocationFilter;

import java.util.Collection;

/**
 * GeoTruth's update callback: target is a Function1 that gets the usable locations of each
 * result.
 */
public final class LocationResultCallback extends com.google.android.gms.location.LocationCallback {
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
            default:
                usableLocations = LocationFilter.extractUsable(locationResult);
                if (!usableLocations.isEmpty()) {
                    ((kotlin.jvm.functions.Function1) target).invoke(usableLocations);
                    return;
                }
                return;
        }
    }
}
