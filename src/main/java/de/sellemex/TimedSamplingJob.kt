package de.sellemex

import kotlinx.coroutines.withTimeout

object TimedSamplingJob {
    // Geofence-Sampling mit Zeitlimit
    suspend fun run(timeout: Long) {
        try {
            // withTimeout cancels the loop, and the finally block runs on timeout, cancellation or
            // error.
            withTimeout(timeout) {
                SamplingLoop.run(this, 1)
            }
        } finally {
            // Timer abgelaufen oder abgebrochen: Sampling stoppen
            _COROUTINE.a.c_2 = false
            NetCheckController.instance.pendingTag = null
        }
    }
}
