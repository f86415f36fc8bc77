/*
 * Runs the upload through the shared NetCheckController as a WorkManager job and turns the
 * returned status into success, retry or failure.
 */
package de.garrotec.wrk

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.sellemex.NetCheckController

class NCmqFileUploadWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        // runAttemptCount starts at 0, so five attempts reach the controller and any later run
        // fails at once.
        if (this.runAttemptCount > 4) return ListenableWorker.Result.failure()

        val controller = NetCheckController.instance
        val statusCode = controller.doRun()

        // Maps the upload outcome to a work result.
        return when (SwitchMap.uploadState[statusCode.ordinal]) {
            1 -> ListenableWorker.Result.success()
            2 -> ListenableWorker.Result.retry()
            else -> ListenableWorker.Result.failure()
        }
    }
}
