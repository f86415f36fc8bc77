package androidx.privacysandbox.ads.adservices.java.measurement

import de.dalnevia.data.impl.TracerouteInfo
import de.dalnevia.data.impl.TriggerType
import de.sellemex.Connectivity
import de.sellemex.NetCheckController
import de.sellemex.SpeedTestRecorder
import de.sellemex.TestOutcome
import de.sellemex.TracerouteHop
import de.sellemex.TracerouteManager
import de.sellemex.TracerouteTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine blocks chosen by kind; kind 2 is the Netcheck traceroute as NCmqTracerouteWorker
 * launches it: up to tracerouteMaxHops hops, whose TracerouteInfo waits in SpeedTestRecorder for the
 * TRACEROUTE sample taken then.
 */
class a(val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                SpeedTestRecorder.tracerouteStarted = true
                try {
                    val hops = ArrayList<TracerouteHop>()
                    val start = System.currentTimeMillis()
                    TracerouteManager.reached = true
                    TracerouteManager.outcome = TestOutcome.UNKNOWN
                    TracerouteManager.message = null
                    TracerouteTask(NetCheckController.instance.config.tracerouteMaxHops.value, hops).run()
                    val end = System.currentTimeMillis()
                    SpeedTestRecorder.pendingTraceroute = TracerouteInfo(start, end, TracerouteManager.outcome,
                        Connectivity.currentNetwork(), hops.map { it.ip }.toTypedArray(), hops.map { it.rtt }.toFloatArray(),
                        TracerouteManager.message)
                    NetCheckController.instance.startSample(end, TriggerType.TRACEROUTE)
                } finally {
                    SpeedTestRecorder.tracerouteStarted = false
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
