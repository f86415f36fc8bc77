/*
 * Initializes the SDK through SdkBootstrap at most once per process. It passes the application
 * context, the package name, the app prefix and the app's own subclasses of the SDK's measurement,
 * activity recognition and network job services. prepare is synchronized, so the adapter and
 * InitializationProvider cannot both run init.
 */
package io.bravovia.adapters.netcheck

import android.app.Application
import android.content.Context
import de.sellemex.ActivityRecognitionService
import de.sellemex.MeasurementService
import de.sellemex.NetworkJobService
import de.sellemex.SdkBootstrap
import io.bravovia.adapters.netcheck.services.MQservAct
import io.bravovia.adapters.netcheck.services.MQservJob
import io.bravovia.adapters.netcheck.services.MQservice

object NetcheckManager {
    private fun serviceActivityClass(): Class<out ActivityRecognitionService> {
        return MQservAct::class.java
    }

    private fun serviceJobClass(): Class<out NetworkJobService> {
        return MQservJob::class.java
    }

    private fun serviceMainClass(): Class<out MeasurementService> {
        return MQservice::class.java
    }

    var isPrepared: Boolean = false
        private set
        get() = field

    @Synchronized
    fun prepare(
        context: Context,
        appPrefix: String
    ) {
        // Return if it was already prepared.
        if (isPrepared) return

        SdkBootstrap.init(
            context.applicationContext as Application,
            context.packageName,
            appPrefix,
            serviceMainClass(),
            serviceActivityClass(),
            serviceJobClass()
        )

        // Set only after init returns, so if init throws the flag stays false and a later call
        // tries again.
        isPrepared = true
    }
}
