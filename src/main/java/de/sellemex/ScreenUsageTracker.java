/*
 * Adds elapsed time to counters of a shared StateSnapshot, measuring the gap between calls to
 * updateUsage and picking the counters from the enabled and active flags. After each update it
 * makes sure a coroutine job on the IO dispatcher is running. The snapshot's bytesIn field holds
 * the time of the last update, not a byte count.
 */
package de.sellemex;

import com.google.android.gms.internal.measurement.p4;

public abstract class ScreenUsageTracker {

    public static StateSnapshot state = new StateSnapshot();
    static {
        state.enabled = p4.m();
        state.active = p4.m();
        state.signalLevel = (short)(p4.m() ? 1 : 0);
        state.cellCount = (short)(p4.m() ? 0 : 1);
        state.networkType = (short)(p4.m() ? 1 : 0);
        // Starts at class load time, so the first gap is measured from then.
        state.bytesIn = System.currentTimeMillis();
        state.carrierName = "000";
    }

    public static SerialDataFile logger;
    public static kotlinx.coroutines.Job job;
    /** How long the screen has been off, as of the last update (0 while it is on). */
    public static long lastDelay;

    public static final int MAX_GAP_MILLIS = 10800000;

    public static void recordSample(int incomingRate) {
        // Drops the first character and appends the rate's digits; "000" with rate 5 becomes
        // "005".
        state.carrierName = state.carrierName.substring(1) + incomingRate;
    }

    public static void updateUsage(long currentTime) {
        long gap = currentTime - state.bytesIn;
        // a gap longer than MAX_GAP_MILLIS is not counted at all
        long delta = gap > MAX_GAP_MILLIS ? 0 : gap;
        // With previous time 1000 and currentTime 61000 while enabled and not active, only
        // lastUpdate grows, by 60000.
        if (state.enabled) {
            if (state.active) {
                state.lastSeen += delta;
            }
            state.lastUpdate += delta;
        } else {
            state.firstSeen += delta;
        }
        lastDelay = state.enabled ? 0 : lastDelay + delta;
        state.bytesIn = currentTime;
        ensureStarted();
    }

    public static void ensureStarted() {
        // A new job is launched only when none exists or the previous one is no longer active; the
        // logger is created once and reused.
        if (job == null || !job.isActive()) {
            if (logger == null) {
                logger = new SerialDataFile("NCmqScreenCtrl");
            }
            job = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new de.pellatec.truth.external.a(2, 2, null));
        }
    }

}
