/*
 * Worker that defers flushing throughput samples while ScreenUsageTracker reports an active state.
 * Once that state is inactive and the controller is initialized, it asks ThroughputSampleFlusher
 * to schedule a flush and reports success. Otherwise it asks for a retry.
 */
package de.garrotec.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellemex.Log2;
import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import de.sellemex.ScreenUsageTracker;
import de.sellemex.ThroughputSampleFlusher;

public class NCmqThroughputWorker extends Worker {

    public NCmqThroughputWorker(@NonNull final Context context,
                                @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log2.info("NCmqThroughputWorker", "doWork");
        NcmqServer.getInstance();
        // The active check comes first, so the flush is deferred while active even when the
        // controller is ready.
        if (ScreenUsageTracker.state.active) {
            return ListenableWorker.Result.retry();
        } else if(NetCheckController.isInitialized()) {
            ThroughputSampleFlusher.INSTANCE.scheduleFlush();
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.retry();
        }
    }
}
