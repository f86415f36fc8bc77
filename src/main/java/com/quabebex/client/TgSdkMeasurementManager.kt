package com.quabebex.client

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.quabebex.client.datacollectors.LocationCollector
import com.quabebex.client.datacollectors.collectCellInfo
import com.quabebex.client.models.Measurement
import kotlinx.serialization.json.Json

/**
 * Quabebex's measurement: a fix (current or last known, by the trigger's ordinal) and the cells
 * seen with it, handed on as JSON; a missing permission or fix goes to the error callback.
 */
class TgSdkMeasurementManager(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun executeMeasurement(trigger: Int, onSuccess: (String) -> Unit, onError: (Exception) -> Unit) {
        val locationTrigger = TgSdkLocationTrigger.entries[trigger]
        val onLocation = { location: Location ->
            try {
                val measurement = Measurement(
                    locationTrigger.name, location.latitude, location.longitude, location.accuracy, location.time,
                    collectCellInfo(context)
                )
                onSuccess(Json.encodeToString(Measurement.serializer(), measurement))
            } catch (e: Exception) {
                onError(e)
            }
        }
        val collector = LocationCollector(context)
        when (locationTrigger) {
            TgSdkLocationTrigger.CURRENT_LOCATION -> collector.getCurrentLocation(onLocation, onError)
            TgSdkLocationTrigger.LAST_KNOWN_LOCATION -> collector.getLastKnownLocation(onLocation, onError)
        }
    }
}
