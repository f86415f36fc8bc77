/*
 * Writes each location change into a LocationProvider field picked by mode.
 */
package com.obrazo.sdk.utils.location;

import android.location.Location;
import android.location.LocationListener;

public final class LocationUpdateListener implements LocationListener {
    public final int mode;
    public final LocationCallback owner;

    public LocationUpdateListener(LocationCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(Location location) {
        int i = this.mode;
        switch (i) {
            case 0:
                ((LocationProvider) ((ClientHolder) owner).delegate).legacyLocation = location;
                break;
            default:
                ((ProviderLocationCallback) owner).owner.updatedLocation = location;
                break;
        }

    }
}
