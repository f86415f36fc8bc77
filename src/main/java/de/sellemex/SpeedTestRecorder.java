package de.sellemex;

import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TracerouteInfo;
import de.dalnevia.data.impl.TriggerType;

import kotlinx.coroutines.Job;

/**
 * Keeps the traceroute's job and its result until the TRACEROUTE sample that takes it.
 */
public final class SpeedTestRecorder extends SilentStateListener {
    public static final SpeedTestRecorder INSTANCE = new SpeedTestRecorder();

    public static volatile boolean tracerouteStarted;
    public static volatile Job tracerouteJob;
    public static volatile TracerouteInfo pendingTraceroute;

    @Override
    public void start() {}

    @Override
    public void stop() {}

    @Override
    public void stAddSample(SysStateMonitor monitor, StateRecord state) {
        TracerouteInfo result = pendingTraceroute;
        if (result != null && state.type == TriggerType.TRACEROUTE) {
            SysStateMonitor.addSampleTo(state, result);
            pendingTraceroute = null;
        }
    }
}
