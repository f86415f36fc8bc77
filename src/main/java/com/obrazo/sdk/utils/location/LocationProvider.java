/*
 * Owns the fused and legacy location clients and a permission checker, and holds the locations
 * that the listener classes write back into its fields. updateConfig tears down existing updates
 * when the config changes, then, with permission, stores the new config and submits a
 * TrafficProfileTask for it to the shared pool. stopReceivingUpdates must run before
 * locationRequested is cleared, so that old listeners never stay registered alongside new ones.
 */
package com.obrazo.sdk.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.obrazo.sdk.trafficprofile.TrafficProfileTask;
import com.obrazo.sdk.utils.ThreadPoolProvider;

public class LocationProvider {
    public final FusedLocationClient fusedClient;
    public final LegacyLocationClient legacyClient;
    public final LocationPermissionChecker permissionChecker;

    public Location updatedLocation;
    public Location lastKnownLocation;
    public Location legacyLocation;
    public boolean locationRequested;
    public LocationProviderConfig config;

    public LocationProvider(Context context) {
        this.fusedClient = new FusedLocationClient(context);
        this.legacyClient = new LegacyLocationClient(context);
        this.permissionChecker = new LocationPermissionChecker(context);
    }

    /**
     * Traced: the first call has config null, so nothing is stopped and a task is submitted if
     * permitted; the same config again is ignored because locationRequested is true; a different
     * config stops updates and requests again. Without permission the new config is not stored and
     * a later call retries.
     */
    public final void updateConfig(LocationProviderConfig updatedConfig) {
        if (config != null && !config.equals(updatedConfig)) {
            stopReceivingUpdates();
            locationRequested = false;
        }
        if (!locationRequested && hasLocationPermission()) {
            locationRequested = true;
            this.config = updatedConfig;

            ThreadPoolProvider.instance.submit(
                    new TrafficProfileTask(
                            this, 3, updatedConfig));
        }
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse location permission is enough.
        Context context = permissionChecker.context;
        return com.google.android.play.core.appupdate.b.d(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || com.google.android.play.core.appupdate.b.d(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Each listener is nulled after removal, so a second call removes nothing; a null
     * LocationManager skips only the legacy part.
     */
    private void stopReceivingUpdates() {
        LocationManager locationManager = legacyClient.locationManager;
        if (locationManager != null) {
            LocationUpdateListener primaryListener = legacyClient.primaryListener;
            if (primaryListener != null) {
                locationManager.removeUpdates(primaryListener);
                legacyClient.primaryListener = null;
            }
            LocationUpdateListener secondaryListener = legacyClient.secondaryListener;
            if (secondaryListener != null) {
                locationManager.removeUpdates(secondaryListener);
                legacyClient.secondaryListener = null;
            }
        }
        LocationResultCallback fusedCallback = fusedClient.callback;
        if (fusedCallback != null) {
            fusedClient.client.removeLocationUpdates(fusedCallback);
            fusedClient.callback = null;
        }
    }
}
