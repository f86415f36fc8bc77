/*
 * Runs Quabebex location measurements through TgSdkMeasurementManager at start while in the
 * foreground, and on every activity resume while started. onInitialize reads a measureOnce flag
 * and an optional trigger name from the extras. onStart measures if the process is in the
 * foreground and registers the resume listener, and onStop removes it. A success callback sets
 * measured, after which, with measureOnce true, later attempts are dropped.
 */
package io.bravovia.adapters.quabebex

import android.app.Activity
import android.content.Context
import com.quabebex.client.TgSdkLocationTrigger
import com.quabebex.client.TgSdkMeasurementManager
import io.bravovia.BravoviaLog
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.lifecycle.ProcessLifecycle
import io.bravovia.models.Extras
import io.bravovia.partners.ConsentPartnerAdapter

class QuabebexAdapter : ConsentPartnerAdapter(
    id = "quabebex",
    name = "Quabebex",
    version = "3.0.1.1756.2"
) {

    override val consentConfig = QuabebexConsent

    private val activityListener = object : ActivityLifecycle.EventListener() {
        override fun onResume(activity: Activity) {
            executeMeasurement(activity)
        }
    }

    private var measured = false
    private var measureOnce: Boolean? = null
    private var trigger: TgSdkLocationTrigger? = null

    @Synchronized
    private fun executeMeasurement(context: Context) = runCatching {
        // Prevent measuring multiple times.
        require(!(measured && measureOnce == true))

        // A missing or unknown trigger name falls back to CURRENT_LOCATION; for example "FOO"
        // makes getTrigger return null.
        val trigger = this.trigger ?: TgSdkLocationTrigger.CURRENT_LOCATION

        BravoviaLog.v("Quabebex SDK is making a measurement with trigger: $trigger")

        TgSdkMeasurementManager(context).executeMeasurement(
            trigger.ordinal,
            ::onMeasurementSuccess,
            ::onMeasurementError
        )
    }.isSuccess

    private fun getTrigger(value: String): TgSdkLocationTrigger? {
        // Use runCatching here because the value that is passed may contain an incorrect
        // value and then an exception will be thrown.
        return runCatching {
            TgSdkLocationTrigger.valueOf(value)
        }.getOrNull()
    }

    private fun onMeasurementError(exception: Exception) {
        BravoviaLog.v("Quabebex SDK failed to make a measurement", exception)
    }

    @Synchronized
    private fun onMeasurementSuccess(result: String) {
        measured = true

        BravoviaLog.v("Quabebex SDK made a measurement: $result")
    }

    override suspend fun onInitialize(context: Context, extras: Extras) {
        // measured is never reset in this class, so once a measurement succeeds with measureOnce
        // true, stopping and starting again does not measure.
        measureOnce = extras.getBoolean(EXTRA_MEASURE_ONCE)
        trigger = extras.getString(EXTRA_TRIGGER)?.let { getTrigger(it) }
    }

    override suspend fun onStart(context: Context) {
        if (ProcessLifecycle.isForeground) {
            // Execute a measurement.
            executeMeasurement(context)
        }

        // Listen for lifecycle events to measure.
        ActivityLifecycle.addListener(activityListener)
    }

    override suspend fun onStop(context: Context) {
        ActivityLifecycle.removeListener(activityListener)
    }

    companion object {
        private const val EXTRA_MEASURE_ONCE = "measureOnce"
        private const val EXTRA_TRIGGER = "trigger"
    }
}
