/*
 * Drives two bounded sampling loops, each of which cancels and joins a stored job when it ends.
 * runSampling waits the given delay before every geofence sample and stops once _COROUTINE.a.c_2
 * is false or the counter reaches maxSamples. runTrainSampling fetches portal data before each
 * DB_TRAIN sample. It stops after 60 rounds, when PortalSampler.running turns false, or when both
 * portal URLs fail.
 */
package de.sellemex

import de.dalnevia.data.impl.TriggerType
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

object TrainSamplingJob {

    // Geofence-Sampling: nach jeder Wartezeit ein Sample, solange aktiv und maxSamples nicht erreicht
    suspend fun runSampling(delay: Long, maxSamples: Int) {
        delay(delay)
        // d_2 is not reset here, so earlier samples count toward the limit. For example, with d_2
        // = 3 and maxSamples 5, two more samples are taken.
        while (_COROUTINE.a.c_2 && _COROUTINE.a.d_2 < maxSamples) {
            NetCheckController.instance.startSample(-1L, TriggerType.GEOFENCE_SAMPLE)
            _COROUTINE.a.d_2++
            delay(delay)
        }
        // Sobald fertig oder disabled: Aufräumen
        NetCheckController.instance.pendingTag = null
        _COROUTINE.a.b?.cancelAndJoin()
    }

    // Train-Sampling: höchstens 60 Samples; schlagen beide Portal-URLs fehl, wird die Portalnutzung 5 Minuten gesperrt
    suspend fun runTrainSampling() {
        Log2.debug("NCsysStateDevTrain", "Train sampling started")
        val interval = NetCheckController.instance.config.trainSamplingDelay.value
        var count = 0
        while (PortalSampler.running && count < 60) {
            if (!PortalSampler.fetchPortalData(NetCheckController.instance.config.trainSamplingUrl1.value as String)) {
                Log2.debug("NCsysStateDevTrain", "First train URL failed!")
                delay(1000L)
                if (!PortalSampler.fetchPortalData(NetCheckController.instance.config.trainSamplingUrl2.value as String)) {
                    Log2.debug("NCsysStateDevTrain", "Second train URL failed!")
                    PortalSampler.running = false
                    val controller = NetCheckController.instance
                    Log2.info("MCsrvCtrl", "Blocking portal usage for 5 minutes!")
                    // Stores an epoch-millisecond time 300,000 ms (five minutes) ahead of now.
                    controller.config.int1TrainSamplingNotWorking.value = System.currentTimeMillis() + 300000L
                    Log2.debug("NCsysStateDevTrain", "Train portals are not working!")
                    break
                }
            }
            // Reached whenever either the first or the second URL succeeded.
            NetCheckController.instance.startSample(System.currentTimeMillis(), TriggerType.DB_TRAIN)
            delay(interval)
            count++
        }
        // Cleared on every exit path, including the 60-round limit and an externally cleared
        // running flag.
        PortalSampler.running = false
        PortalSampler.trainJob?.cancelAndJoin()
    }
}
