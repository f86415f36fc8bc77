/*
 * Buffers cell snapshots in pendingSamples and attaches them to the next throughput-triggered
 * state record. scheduleFlush launches an IO coroutine. After the remaining part of the configured
 * maximum throughput period, that coroutine passes pendingSamples to outputSink.flushInto and
 * starts a THROUGHPUT sample. stAddSample receives that record, turns each buffered snapshot into
 * a ThroughputInfo and empties the buffer.
 */
package de.sellemex

import de.dalnevia.data.impl.CallSampleSink
import de.dalnevia.data.impl.StateRecord
import de.dalnevia.data.impl.ThroughputInfo
import de.dalnevia.data.impl.TriggerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

object ThroughputSampleFlusher : SilentStateListener(), CallSampleSink {
    var sampleJob: Job? = null
    // Puffer für Samples, die auf das Throughput-Event warten
    val pendingSamples = ArrayList<CellSnapshot>()
    var scheduled = false

    val outputSink = NetworkTrafficState(com.google.android.gms.internal.measurement.p4.b_3)

    fun scheduleFlush() {
        // At most one flush job runs at a time, so a call while the previous job is still active
        // does nothing.
        if (sampleJob?.isActive == true) return

        val delayHours = NetCheckController.instance.config.maxThroughputPeriod.value
        // The config value is taken as hours and converted to milliseconds. For example, 2 hours
        // with lastDelay 1,000,000 gives 7,200,000 − 1,000,000 = 6,200,000 ms.
        val initialDelay = (delayHours * 60 * 60 * 1000) - ScreenUsageTracker.lastDelay

        if (initialDelay < 0) return

        // Startzeit und Frist von einer Minute für den Job
        val now = System.currentTimeMillis()
        var deadline = now + 60000L

        sampleJob = CoroutineScope(Dispatchers.IO).launch {
            delay(initialDelay)
            outputSink.flushInto(pendingSamples)
            NetCheckController.instance.startSample(-1L, TriggerType.THROUGHPUT)
        }
    }



    override fun stAddSample(
        job: SysStateMonitor,
        callback: StateRecord
    ) {
        // Records of any other trigger type, or an empty buffer, leave pendingSamples untouched.
        if (callback.type == TriggerType.THROUGHPUT && pendingSamples.isNotEmpty()) {
            pendingSamples.forEach {
                SysStateMonitor.addSampleTo(callback, ThroughputInfo(it.network,it.updatedAt,it.timestamp,it.rssi,it.bsic,it.lac,it.arfcn,it.cellId))
            }
            pendingSamples.clear()
        }
    }

    override fun start() { }

    override fun stop() {}
}
