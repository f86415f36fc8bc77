/*
 * Periodic worker that starts a latency probe, throttled by the time stored in int1LatencyExec.
 * buildRequest takes its repeat and flex intervals, in minutes, from the settings at call time.
 * doWork returns failure when the service flag is off, so WorkManager does not retry. It returns
 * retry when the controller is not initialized or the last run is too recent, and success once the
 * probe has been started.
 */
package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellemex.BuildFlags;
import de.sellemex.NetCheckController;
import de.sellemex.PortalSampler;

import java.util.concurrent.TimeUnit;

import unnamed.MeasurementSettings;

public class NCmqLatencyWorker extends Worker {

    public NCmqLatencyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Dereferences NetCheckController.instance, so the controller must exist first; later changes
     * to the intervals only take effect in a newly built request.
     */
    public static PeriodicWorkRequest buildRequest() {
        return new PeriodicWorkRequest.Builder(NCmqLatencyWorker.class, NetCheckController.instance.config.latencyRepeatInterval.value, TimeUnit.MINUTES, NetCheckController.instance.config.latencyFlexInterval.value, TimeUnit.MINUTES)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        if(BuildFlags.serviceEnabled) {

            if(NetCheckController.isInitialized()) {
                boolean triggernFurSerice = true;

                final MeasurementSettings config = NetCheckController.instance.config;
                long millisAusgefuehrt = config.int1LatencyExec.value;
                long letzterEintrag = millisAusgefuehrt;
                short intervall = config.latencyExecTimespan.value;
                // Any interval outside 1..59 minutes falls back to 5; for example 0 or 90 both
                // become 5.
                if ((intervall >= 60) || (intervall <= 0)) {
                    intervall = 5;
                }

                // Long.MAX_VALUE and Long.MIN_VALUE mark "no recorded run", so the probe starts at
                // once.
                if ((letzterEintrag != Long.MAX_VALUE) && (letzterEintrag != Long.MIN_VALUE)) {
                    millisAusgefuehrt = System.currentTimeMillis() - letzterEintrag;
                    // Example: with intervall 5 the limit is 300000 ms; a run 2 minutes ago gives
                    // 120000, so the probe is skipped. The 60000L literal keeps the product in
                    // long arithmetic.
                    if (millisAusgefuehrt < (intervall * 60000L)) {
                        // Intervall geringer als Sollintervall
                        triggernFurSerice = false;
                    }
                }

                if (triggernFurSerice) {
                    PortalSampler.toolSampler.runLatencyProbe(false);
                } else {
                    // A retry is rescheduled under the linear 5-minute backoff set in
                    // buildRequest.
                    return Result.retry();
                }
            } else {
                return Result.retry();
            }
            return Result.success();
        } else {
            return Result.failure();
        }
    }

}
