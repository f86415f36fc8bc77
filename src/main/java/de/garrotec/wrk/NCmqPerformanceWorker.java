/*
 * Worker that hands a performance test off to the main thread. It fails when netcheck is disabled.
 * Once the controller is initialized it posts PerformanceTestScheduler.INSTANCE::runIfDue to
 * delayHandler and reports success. Before initialization it asks for a retry.
 */
package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellemex.NetCheckController;
import de.sellemex.PerformanceTestScheduler;
import de.sellemex.SdkBootstrap;

public class NCmqPerformanceWorker extends Worker  {


    public NCmqPerformanceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Runs before the isInitialized check and dereferences instance directly, so instance must
        // already be non-null here.
        if(NetCheckController.instance.isNetcheckDisabled()) {
            return ListenableWorker.Result.failure();
        }
        if(NetCheckController.isInitialized()) {
            // The test builds its timers, which need a looper, so it starts on the main thread.
            SdkBootstrap.delayHandler.post(PerformanceTestScheduler.INSTANCE::runIfDue);

            // Success means only that the task was posted, not that a test ran or passed.
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.retry();
        }
    }
}
