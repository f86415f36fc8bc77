package com.google.android.gms.measurement.internal;

import de.sellemex.FileUtils;
import de.sellemex.MeasurementService;
import de.sellemex.NetCheckController;
import de.sellemex.StartTrigger;

/**
 * Delayed tasks: kind 10 stops the measurement service a second after its job was scheduled;
 * kind 12 checks for a sample once the controller exists.
 */
public final class b3 implements Runnable {
    public final int a;
    public final Object b;

    public b3(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 10:
                FileUtils.sleepQuietly(1000);
                MeasurementService.stopService(StartTrigger.START_OREO_JOB);
                break;
            case 12:
                if (NetCheckController.isInitialized())
                    NetCheckController.instance.checkAndSample();
                break;
        }
    }
}
