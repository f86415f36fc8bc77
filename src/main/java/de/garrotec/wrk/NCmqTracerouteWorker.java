package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellemex.Log2;
import de.sellemex.NetCheckController;
import de.sellemex.SpeedTestRecorder;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class NCmqTracerouteWorker extends Worker {
    public NCmqTracerouteWorker(@NonNull final Context context,
                                @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Intervals are in hours. The tag records both values, so repeat 12 and flex 1 give
     * "NCmqTracerouteWorker_12_1". Retries back off linearly in 5-minute steps.
     */
    public static PeriodicWorkRequest buildRequest() {
        return new PeriodicWorkRequest
                .Builder(
                        NCmqTracerouteWorker.class,
                        NetCheckController.instance.config.tracerouteRepeatInterval.value,
                        TimeUnit.HOURS,
                        NetCheckController.instance.config.tracerouteFlexInterval.value,
                        TimeUnit.HOURS)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        5,
                        TimeUnit.MINUTES)
                .addTag("NCmqTracerouteWorker"
                        + '_'
                        + NetCheckController.instance.config.tracerouteRepeatInterval.value
                        + '_'
                        + NetCheckController.instance.config.tracerouteFlexInterval.value)
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // With traceroute disabled the result is failure, so disabled work is not retried.
        if(!NetCheckController.instance.config.tracerouteEnabled.value) {
            return ListenableWorker.Result.failure();
        }
        if(NetCheckController.isInitialized()) {
            if (!NetCheckController.instance.config.tracerouteEnabled.value) {
                Log2.debug("NCsysStateDevTraceroute", "Traceroute disabled!");
            } else {
                final Job job;
                // A new job starts only if no earlier one is both marked started and still active.
                // Either way the worker reports success.
                if (SpeedTestRecorder.tracerouteStarted && (job = SpeedTestRecorder.tracerouteJob) != null && job.isActive()) {
                    // a previous traceroute is still running
                    Log2.debug("NCsysStateDevTraceroute", "checkTraceroute is running");
                } else {
                    // The job is stored in SpeedTestRecorder.tracerouteJob so the next run can
                    // check whether it is still active.
                    SpeedTestRecorder.tracerouteJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.privacysandbox.ads.adservices.java.measurement.a(2, null));
                }
            }
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.retry();
        }
    }
}
