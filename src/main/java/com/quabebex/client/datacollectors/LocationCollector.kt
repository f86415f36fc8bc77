/*
 * Wraps the Play services fused location client in callback-style methods that first check the
 * fine location permission, then report either a non-null Location or an Exception.
 * getCurrentLocation requests a fresh high-accuracy fix, while getLastKnownLocation asks for the
 * cached one. Both turn a null location into a failure instead of passing null on, and both wrap
 * task failures with a message that keeps the cause. One client, created from the constructor's
 * context, serves both methods, and each error is logged under TgSdkMeasurementManager before the
 * failure callback runs.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.location.Location
import android.util.Log

import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Location collection utilities with error handling and logging.
 * Reports when location services are unavailable or disabled.
 */
class LocationCollector(private val context: Context) {
    
    /**
     * Created once per LocationCollector and reused by both methods.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    
    /**
     * Retrieves the current device location with error handling.
     * Reports when location is null, services are disabled, or permissions denied.
     * 
     * @param successCallback Callback with Location object
     * @param failureCallback Callback with detailed Exception
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun getCurrentLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // A new token source is made per call and is never stored or cancelled, so a caller cannot
        // abort a pending request.
        val cancellationTokenSource = CancellationTokenSource()

        // If permission is missing, failureCallback runs synchronously before the method returns.
        // Every other outcome arrives later through the task listeners.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            val error = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e(TgSdkMeasurementManager, "getCurrentLocation: Permission not granted.", error)
            failureCallback(error)
            return
        }

        // Exactly one callback runs per call, and success only ever receives a non-null location.
        fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token
        ).addOnSuccessListener { location: Location? ->
            if (location != null) {
                successCallback(location)
            } else {
                // The task can succeed with no location, and that case is reported as a failure.
                val error = Exception("Received null location - device may have location services disabled.")
                Log.e(TgSdkMeasurementManager, "getCurrentLocation: Location is null - check system location services are enabled.", error)
                failureCallback(error)
            }
        }.addOnFailureListener { exception ->
            Log.e(TgSdkMeasurementManager, "getCurrentLocation: Failed to fetch location.", exception)
            // The original exception becomes the cause, and its message is copied into the new
            // one.
            failureCallback(Exception("Failed to fetch current location: ${exception.message}", exception))
        }
    }
    
    /**
     * Retrieves the last known location with error handling.
     * Reports when location is null, services are disabled, or permissions denied.
     * 
     * @param successCallback Callback with Location object
     * @param failureCallback Callback with detailed Exception
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun getLastKnownLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // Same synchronous permission check and early return as getCurrentLocation.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            val error = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e(TgSdkMeasurementManager, "getLastKnownLocation: Permission not granted.", error)
            failureCallback(error)
            return
        }

        // Only returns a cached location, which may be old or may be null if none has been
        // recorded.
        fusedLocationClient.getLastLocation()
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    successCallback(location)
                } else {
                    // A null cached location is reported as a failure, the same way as in
                    // getCurrentLocation.
                    val error = Exception("No last known location available. Device may have location services disabled or has never recorded location.")
                    Log.e(TgSdkMeasurementManager, "getLastKnownLocation: No last known location - device may have location services disabled or has never recorded location.", error)
                    failureCallback(error)
                }
            }.addOnFailureListener { exception ->
                Log.e(TgSdkMeasurementManager, "getLastKnownLocation: Failed to fetch last known location.", exception)
                // The task's exception is kept as the cause, and its message is prefixed with
                // context.
                failureCallback(Exception("Failed to fetch last known location: ${exception.message}", exception))
            }
    }
}
