package com.obrazo.sdk.workers;

import de.sellemex.NetCheckController;
import de.sellemex.TrackingThread;

/**
 * Runnables of the Netcheck services: kinds 5 and 7 run the controller's network run, kinds 6 and
 * 8 start its tracking loop unless one runs.
 */
public final class f implements Runnable {
    public final int a;

    public f(int kind) {
        a = kind;
    }

    @Override
    public final void run() {
        NetCheckController controller = NetCheckController.instance;
        if (controller == null)
            return;
        switch (a) {
            case 5:
            case 7:
                controller.doRun();
                break;
            case 6:
            case 8:
                synchronized (controller) {
                    if (controller.isActive() && controller.loopThread == null) {
                        controller.loopThread = new TrackingThread(controller, 3);
                        controller.loopThread.start();
                    }
                }
                break;
        }
    }
}
