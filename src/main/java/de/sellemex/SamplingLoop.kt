/*
 * Runs a repeating sampling loop for as long as the given scope stays active, in one of two modes.
 * Mode 0 waits the configured location-boost delay and ThroughputStarter.wait() before each
 * LOCATION_BOOST sample, and only logs when the controller is not initialized. Any other mode sets
 * _COROUTINE.a.c_2 to true and requests a geofence sample every 5000 ms.
 */
package de.sellemex

import de.dalnevia.data.impl.TriggerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object SamplingLoop {
    suspend fun run(scope: CoroutineScope, mode: Int) {
        if (mode == 0) {
            // Location-Boost: Sampling-Loop, solange der Scope aktiv ist
            while (scope.isActive) {
                delay(NetCheckController.instance.config.locationBoostDelay.value)
                ThroughputStarter.wait()
                if (NetCheckController.isInitialized()) {
                    NetCheckController.instance.startSample(
                        System.currentTimeMillis(),
                        TriggerType.LOCATION_BOOST
                    )
                } else {
                    Log2.debug("NCsysLocationSampling",
                        "Sample not created because MCsrvCtrl is not valid!"
                    )
                }
            }
        } else {
            // Geofence-Modus: alle 5 Sekunden ein Sample, bis der Scope beendet wird
            _COROUTINE.a.c_2 = true
            while (scope.isActive) {
                delay(5000L)
                NetCheckController.instance.startSample(-1, TriggerType.GEOFENCE_SAMPLE)
            }
        }
    }
}
