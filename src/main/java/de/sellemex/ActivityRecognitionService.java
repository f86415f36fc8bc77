/*
 * Unpacks activity-recognition results delivered by intent and hands each one to the shared
 * ActivityMonitor instance with false as the second argument; intents carrying no result are
 * ignored.
 */
package de.sellemex;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

public abstract class ActivityRecognitionService extends IntentService
{
    public ActivityRecognitionService(final String name)
    {
        super(name);
    }

    @Override
    public void onHandleIntent(final Intent intent)
    {
        // hasResult guards extractResult, so intents without recognition data never reach the
        // monitor.
        if (ActivityRecognitionResult.hasResult(intent))
        {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            ActivityMonitor.INSTANCE.handleResult(result, false);
        }
    }

    private static final String TAG = "NCmqSrvDevAct";
}
