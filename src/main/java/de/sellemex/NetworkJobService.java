/*
 * Job callback that starts MeasurementService in simple mode only when the controller exists, is
 * active and has no loop thread. A scheduled job therefore revives measurement only when it is not
 * already running.
 */
package de.sellemex;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class NetworkJobService extends JobService
{
    public NetworkJobService()
    {
    }

    @Override
    public boolean onStartJob(final JobParameters params)
    {
        Log2.info(TAG, "onStartJob()");

        final NetCheckController controller = NetCheckController.instance;
        if (controller != null && controller.isActive() && controller.loopThread == null)
        {
            Log2.info(TAG, "start service");
            MeasurementService.startService(StartTrigger.START_SIMPLE);
        }

        // Returning false marks the job as finished when this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params)
    {
        Log2.info(TAG, "onStopJob()");
        // Returning true asks the job scheduler to reschedule the job after it is stopped.
        return true;
    }

    private static final String TAG = "NCmqSrvJob";
}
