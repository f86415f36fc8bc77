/*
 * Records each camera's availability in the owning monitor's callFlags map, keyed by camera id,
 * with true for available, then asks the monitor to update its call type after each event.
 */
package de.sellemex;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {

    public final CallStateMonitor owner;

    public CameraAvailabilityCallback(CallStateMonitor mon) {
        owner = mon;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        owner.callFlags.put(cameraId, true);
        owner.updateCallType();
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        owner.callFlags.put(cameraId, false);
        owner.updateCallType();
    }

}
