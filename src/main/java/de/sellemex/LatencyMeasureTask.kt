package de.sellemex

import com.google.android.gms.common.wrappers.b
import de.dalnevia.data.impl.LatencyRecord
import de.dalnevia.data.impl.TriggerType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One latency probe of a server, as PortalSampler.runLatencyProbe launches it: with tls the DNS,
 * TCP and TLS-handshake times of numberOfPings connections to it, else its ICMP ping times. The
 * record waits in PortalSampler.pendingToolSample for the LATENCY sample taken then.
 */
class LatencyMeasureTask(val tls: Boolean, val server: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val time = System.currentTimeMillis()
        val count = NetCheckController.instance.config.numberOfPings.value
        val record = if (tls) measureTls(time, count) else b.c(count, server, time)?.let {
            LatencyRecord(time, server, it.times, it.outputMatches, it.connectivityDetails, it.connectivity, it.results,
                PingProtocol.ICMP, null, null, null, null)
        }
        if (record == null) {
            Log2.debug("NCsysStateDevLatency", "No latency result for $server")
            return
        }
        PortalSampler.pendingToolSample = record
        NetCheckController.instance.startSample(time, TriggerType.LATENCY)
    }

    private fun measureTls(time: Long, count: Int): LatencyRecord {
        val result = LatencyResult(time, server, count, PingProtocol.TLS)
        val dns = ShortArray(count) { Short.MIN_VALUE }
        val tcp = ShortArray(count) { Short.MIN_VALUE }
        val handshake = ShortArray(count) { Short.MIN_VALUE }
        var protocol: String? = null
        for (i in 0 until count) {
            // [address, DNS ms, TCP ms, TLS ms, key info, code], or three elements on an unexpected error
            val run = b.l(server)
            result.outputMatches[i] = b.d(run[0])
            result.connectivity[i] = Connectivity.summarize(Connectivity.current())
            result.connectivityDetails[i] = Connectivity.details()
            val code = run[run.size - 1] as Int
            result.results[i] = when (code) {
                0 -> SendResult.SUCCESS
                1 -> SendResult.DROP
                else -> SendResult.UNKNOWN
            }
            if (run.size == 6) {
                dns[i] = run[1] as Short
                tcp[i] = run[2] as Short
                handshake[i] = run[3] as Short
                if (code == 0) {
                    result.times[i] = handshake[i].toFloat()
                    protocol = run[4] as String?
                }
            }
        }
        return LatencyRecord(time, server, result.times, result.outputMatches, result.connectivityDetails,
            result.connectivity, result.results, PingProtocol.TLS, dns, tcp, handshake, protocol)
    }
}
