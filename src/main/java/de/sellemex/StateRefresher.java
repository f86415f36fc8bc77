/*
 * Runs one refresh pass. It syncs the controller's active setting with enabled and carries a
 * changed flag through SdkBootstrap.changed. It clears stored preferences when anything changed,
 * dispatches registry updates, may start a TrackingThread, and finally resets the flag.
 */
package de.sellemex;

import unnamed.MeasurementSettings;

public final class StateRefresher implements Runnable
{
  public final boolean enabled;

  public StateRefresher(final boolean enabled)
  {
    this.enabled = enabled;
  }

  @Override
  public void run()
  {
    boolean dirty = SdkBootstrap.changed;

    if(NetCheckController.isInitialized())
    {
      final NetCheckController controller =
        NetCheckController.instance;

      if(enabled != controller.isActive())
      {
        controller.config.active.value = enabled;
        dirty = true;
      }
    }

    // If the controller is not initialized, the method returns right after this line, skipping the
    // reset at the end, so a pending change stays flagged for a later run.
    SdkBootstrap.changed = dirty;

    if(!NetCheckController.isInitialized())
      return;

    final NetCheckController controller =
      NetCheckController.instance;

    final MeasurementSettings config = controller.config;

    if(dirty)
      config.clearPreferences();

    config.registry.dispatchUpdates();

    if(controller.isActive() && controller.getTimeSinceLastRun() > 0)
      new TrackingThread(controller).start();

    SdkBootstrap.changed = false;
  }
}
