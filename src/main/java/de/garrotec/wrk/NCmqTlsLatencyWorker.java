/*
 * Periodic worker that starts a latency probe with runLatencyProbe(true), throttled by a fixed
 * 5-minute gap. buildRequest reads its repeat and flex intervals, in hours, from the settings and
 * requires a connected network. doWork reads the same int1LatencyExec stamp as NCmqLatencyWorker.
 * It returns failure when the service flag is off and retry when the controller is not initialized
 * or the last run is within 5 minutes.
 */
package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellemex.BuildFlags;
import de.sellemex.NetCheckController;
import de.sellemex.PortalSampler;

import java.util.concurrent.TimeUnit;

public class NCmqTlsLatencyWorker extends Worker {

    public NCmqTlsLatencyWorker(@NonNull final Context context,
                                @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The tag carries the configured intervals, so repeat 6 and flex 1 give
     * "NCmqTlsLatencyWorker_6_1", and requests built from different settings get different tags.
     * The settings are read only when the request is built.
     */
    public static PeriodicWorkRequest buildRequest() {
        return new PeriodicWorkRequest
                .Builder(
                    NCmqTlsLatencyWorker.class,
                    NetCheckController.instance.config.latencyV2RepeatInterval.value,
                    TimeUnit.HOURS,
                    NetCheckController.instance.config.latencyV2FlexInterval.value,
                    TimeUnit.HOURS)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    5,
                    TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .addTag("NCmqTlsLatencyWorker" + "_"
                        + NetCheckController.instance.config.latencyV2RepeatInterval.value + '_'
                        + NetCheckController.instance.config.latencyV2FlexInterval.value)
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        if(!BuildFlags.serviceEnabled) {
            return ListenableWorker.Result.failure();
        }
        if(NetCheckController.isInitialized()) {

            final long letzterEintrag = NetCheckController.instance.config.int1LatencyExec.value;
            boolean triggernFurSerice = true;
            // Long.MAX_VALUE and Long.MIN_VALUE mean no run has been recorded, so the probe starts
            // at once.
            if ((letzterEintrag != Long.MAX_VALUE) && (letzterEintrag != Long.MIN_VALUE)) {
                final long millisAusgefuehrt = System.currentTimeMillis() - letzterEintrag;
                // The gap is fixed at 300000 ms; for example, a run 3 minutes ago (180000 ms)
                // leads to a retry.
                if (millisAusgefuehrt < (5 * 60L * 1000L)) {
                    // Intervall geringer als Sollintervall
                    triggernFurSerice = false;
                }
            }

            if (triggernFurSerice) {
                PortalSampler.toolSampler.runLatencyProbe(true);
            } else {
                return ListenableWorker.Result.retry();
            }
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.retry();
        }
    }
}
