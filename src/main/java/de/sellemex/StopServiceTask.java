/*
 * Runnable that calls sleepQuietly(100), then stops MeasurementService with START_SIMPLE.
 */
package de.sellemex;

public final class StopServiceTask implements Runnable
{
@Override
public final void run()
{
    FileUtils.sleepQuietly(100);
    MeasurementService.stopService(StartTrigger.START_SIMPLE);
}
}
