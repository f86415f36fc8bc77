package de.sellemex;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {

    public final DeviceStateMonitor owner;

    public CameraAvailabilityCallback(DeviceStateMonitor mon) {
        owner = mon;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        // Availability is kept per camera id, and the latest callback wins. The owner is refreshed
        // after every change.
        owner.cameraStates.put(cameraId, true);
        owner.refresh();
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        owner.cameraStates.put(cameraId, false);
        owner.refresh();
    }

}
