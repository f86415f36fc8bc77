/*
 * Tracks screen state for sampling. start() registers screenReceiver for screen-on, screen-off and
 * user-present broadcasts, restores a saved StateSnapshot from the NCmqScreenCtrl file and then
 * sets enabled, which gates both sampling methods. stAddSample reports the change since the last
 * sample and moves the baseline kept in ScreenUsageTracker's shared state. closingFile writes
 * stats for the ending file and then resets that state. stop() unregisters the receiver and clears
 * enabled.
 */
package de.sellemex

import android.content.Context
import android.content.IntentFilter
import com.google.android.gms.ads.internal.util.k0
import com.google.android.gms.internal.measurement.p4
import de.dalnevia.data.impl.ScreenRecord
import de.dalnevia.data.impl.StateRecord

class ScreenSampler : SilentStateListener() {
    var screenReceiver: k0? = null
    /**
     * True only from the end of a completed start() until stop(); while false, both sampling
     * methods do nothing.
     */
    var enabled: Boolean = false
    /**
     * writer must be a BinaryDataFile; the cast comes after the shared state is already reset, so
     * a wrong type throws and those stats are lost.
     */
    override fun closingFile(writer: RecordWriter, startTime: Long, endTime: Long) {
        if (enabled) {
            val stateThis: StateSnapshot = ScreenUsageTracker.state
            ScreenUsageTracker.updateUsage(System.currentTimeMillis())
            val updated: StateSnapshot = ScreenUsageTracker.state
            val screenStats: ScreenStats = ScreenStats(updated.signalLevel,updated.lastUpdate,updated.cellCount,updated.firstSeen,updated.networkType,updated.lastSeen)
            val stateThatSnap: StateSnapshot = ScreenUsageTracker.state
            val enabledThat: Boolean = stateThatSnap.enabled
            val activeThat: Boolean = stateThatSnap.active
            val carrierThat: String = stateThatSnap.carrierName
            // The new snapshot keeps only enabled, active and carrierName from the old state,
            // because the copies overwrite the earlier assignments; bytesIn starts at the current
            // time.
            val resetState: StateSnapshot = StateSnapshot()
            resetState.enabled = p4.m()
            resetState.active = p4.m()
            resetState.signalLevel = (if (p4.m()) 1 else 0).toShort()
            resetState.cellCount = (if (p4.m()) 0 else 1).toShort()
            resetState.networkType = (if (p4.m()) 1 else 0).toShort()
            resetState.bytesIn = System.currentTimeMillis()
            resetState.enabled = enabledThat
            resetState.active = activeThat
            resetState.carrierName = carrierThat
            ScreenUsageTracker.state = resetState
            ScreenUsageTracker.ensureStarted()
            (writer as BinaryDataFile).writeDataStructure(screenStats)
        }
    }

    override fun stAddSample(monitor: SysStateMonitor, stateRecord: StateRecord) {
        if (enabled) {
            val stateThis: StateSnapshot = ScreenUsageTracker.state
            ScreenUsageTracker.updateUsage(System.currentTimeMillis())
            val updated: StateSnapshot = ScreenUsageTracker.state
            // Deltas from the stored baseline: signalLevel 12 with dataState 9 gives 3, and
            // lastUpdate 5000 with bytesOut 3000 gives 2000.
            val networkType: Short = (updated.signalLevel - updated.dataState).toShort()
            val cellCount: Long = updated.lastUpdate - updated.bytesOut
            val target: StateSnapshot = ScreenUsageTracker.state
            // Stores the current values as the baseline, so the next sample counts only what came
            // after this one.
            target.dataState = updated.signalLevel.toShort()
            target.bytesOut = updated.lastUpdate
            ScreenUsageTracker.ensureStarted()
            val stateThatSnap: StateSnapshot = ScreenUsageTracker.state
            val screenRecord: ScreenRecord = ScreenRecord(stateThatSnap.enabled,stateThatSnap.active,cellCount,stateThatSnap.lastUpdate,networkType)
            SysStateMonitor.addSampleTo(stateRecord, screenRecord)
        }
    }

    override fun start() {
        screenReceiver = k0(2)
        val intentFilter: IntentFilter = IntentFilter("android.intent.action.SCREEN_ON")
        intentFilter.addAction("android.intent.action.SCREEN_OFF")
        intentFilter.addAction("android.intent.action.USER_PRESENT")
        val context: Context = p4.b_3
        val broadcastReceiver: k0? = screenReceiver
        context.registerReceiver(broadcastReceiver, intentFilter)
        val previous: StateSnapshot = ScreenUsageTracker.state
        ScreenUsageTracker.logger = SerialDataFile("NCmqScreenCtrl")
        if (ScreenUsageTracker.logger.file.exists()) {
            try {
                val dataFile: SerialDataFile = ScreenUsageTracker.logger
                ScreenUsageTracker.state = dataFile.readUntyped() as StateSnapshot
            } catch (e: Exception) {
                // Same calls as for a fresh default state; the results are not kept.
                p4.m()
                p4.m()
                p4.m()
                p4.m()
                p4.m()
                System.currentTimeMillis()
            } finally {
                // Runs even when reading fails, so NetCheckController then gets the enabled flag
                // of the state already held.
                val stateThisBool: Boolean = ScreenUsageTracker.state.enabled
                NetCheckController.instance.applyMonitoringState(stateThisBool)
            }
        }
        // Set last, so sampling stays off if registration or restore throws.
        enabled = true
    }

    override fun stop() {
        val context: Context = p4.b_3
        val broadcastReceiver: k0? = screenReceiver
        context.unregisterReceiver(broadcastReceiver)
        // The tracker state is left as it is, so a later start() either reloads it from the file
        // or keeps it.
        enabled = false
    }
}
