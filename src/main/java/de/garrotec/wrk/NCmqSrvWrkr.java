/*
 * Periodic worker that starts a sample with trigger type WORKER. Its request repeats every 15
 * minutes with a 5-minute flex window and a 10-second initial delay. doWork returns failure when
 * the service flag is off and retry while the controller instance is null.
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
import de.sellemex.Log2;
import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import de.dalnevia.data.impl.TriggerType;

import java.util.concurrent.TimeUnit;

public class NCmqSrvWrkr extends Worker {

    public NCmqSrvWrkr(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 15 minutes is the shortest period WorkManager allows for periodic work; the 5-minute flex
     * lets each run happen in the last 5 minutes of its period.
     */
    public static PeriodicWorkRequest buildRequest() {
        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(
                        NCmqSrvWrkr.class,
                        15,
                        TimeUnit.MINUTES,
                        5,
                        TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                    .setInitialDelay(10, TimeUnit.SECONDS)
                    .build();
        return request;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log2.debugObject("Work running doWork()", NCmqSrvWrkr.class.getSimpleName());
        if(!BuildFlags.serviceEnabled) {
            return Result.failure();
        }
        NcmqServer.getInstance();
        final NetCheckController netCheck = NetCheckController.instance;
        // A null controller leads to a retry under the linear 5-minute backoff, not a failure.
        if(netCheck == null) {
            return Result.retry();
        } else {
            // The run counts as successful once the sample has been requested; its outcome is not
            // awaited.
            netCheck.startSample(-1, TriggerType.WORKER);
            return ListenableWorker.Result.success();
        }
    }
}
