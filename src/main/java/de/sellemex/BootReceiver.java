/*
 * Restores background work after the device boots. Without WorkManager it only starts
 * MeasurementService with START_BOOT. With WorkManager it runs NcmqServer's tasks, enqueues or
 * cancels the periodic workers according to the latency, TLS latency and traceroute settings, and
 * always cancels throughput work. Then, when netcheck is enabled, it either seeds an unset
 * performance test time or may call checkJobSchedule.
 */
package de.sellemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;

import com.google.android.gms.internal.measurement.p4;

import de.garrotec.wrk.NCmqLatencyWorker;
import de.garrotec.wrk.NCmqSrvWrkr;
import de.garrotec.wrk.NCmqTlsLatencyWorker;
import de.garrotec.wrk.NCmqTracerouteWorker;

import java.util.Random;

@SuppressWarnings("BooleanMethodNameMustStartWithQuestion")
public abstract class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "NCmqBoot";

    @SuppressWarnings("OverlyLongLambda")
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Only BOOT_COMPLETED is handled; any other action, or an uninitialized controller,
        // returns at once.
        if (!NetCheckController.isInitialized() || !"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) return;
        Log2.info(TAG, "start service...");
        if (BuildFlags.useWorkManager) {
            final NcmqServer v = NcmqServer.getInstance();
            v.runTasks();
            // KEEP leaves an already enqueued worker and its schedule untouched, while the latency
            // worker uses REPLACE, so its request is rebuilt on every boot.
            WorkManager.getInstance(ctx).enqueueUniquePeriodicWork("NCWork", ExistingPeriodicWorkPolicy.KEEP, NCmqSrvWrkr.buildRequest());
            if (NetCheckController.instance.config.latency.value)
                WorkManager.getInstance(p4.b_3).enqueueUniquePeriodicWork("NCLatencyWork", ExistingPeriodicWorkPolicy.REPLACE, NCmqLatencyWorker.buildRequest());
            if (NetCheckController.instance.config.latencyTls.value) {
                // Stale TLS work is cancelled before enqueueing; when the setting is off, the
                // unique work is cancelled outright.
                NetCheckController.cancelStaleTlsWork();
                WorkManager.getInstance(p4.b_3).enqueueUniquePeriodicWork("NCmqTlsLatencyWorker", ExistingPeriodicWorkPolicy.KEEP, NCmqTlsLatencyWorker.buildRequest());
            } else WorkManager.getInstance(p4.b_3).cancelUniqueWork("NCmqTlsLatencyWorker");
            WorkManager.getInstance(p4.b_3).cancelUniqueWork("NCthroughputWork");
            if (NetCheckController.instance.config.tracerouteEnabled.value) {
                NetCheckController.cancelStaleTracerouteWork();
                WorkManager.getInstance(p4.b_3).enqueueUniquePeriodicWork("NCmqTracerouteWorker", ExistingPeriodicWorkPolicy.KEEP, NCmqTracerouteWorker.buildRequest());
            }
            final long tm = NetCheckController.instance.getPerformanceTestTime();
            final long now = System.currentTimeMillis();
            // When the stored time is set, checkJobSchedule receives performanceTestWaitLoc plus
            // getNextCheckTime(), but only if getNextCheckTime() plus the stored time is earlier
            // than now.
            if (NetCheckController.instance.isNetcheckEnabled())
                if ((tm == Long.MIN_VALUE) || (tm == Long.MAX_VALUE)) {
                    short ivl = NetCheckController.instance.config.performanceTestFlexInterval.value;
                    if (ivl <= 0) ivl = 28;
                    NetCheckController.instance.setPerformanceTestTime(System.currentTimeMillis() +
                        (NetCheckController.instance.config.performanceTestRepeatTime.value < 0 ? 30 : NetCheckController.instance.config.performanceTestRepeatTime.value) * 86400000L +
                        new Random().nextInt(ivl * 24) * 3600000L);
                    NetCheckController.instance.setLastPerformanceTime(System.currentTimeMillis());
                    // Seeding also stamps the last performance time as now and skips the schedule
                    // check.
                    return;
                } else if (NetCheckController.instance.getNextCheckTime() + tm < now)
                    NetCheckController.instance.checkJobSchedule(NetCheckController.instance.config.performanceTestWaitLoc.value + NetCheckController.instance.getNextCheckTime());

        } else MeasurementService.startService(StartTrigger.START_BOOT);
    }
}
