package com.obrazo.sdk.workers;

import com.evrivan.app.activities.MainActivity;

import de.sellemex.NetCheckController;
import de.sellemex.TrackingThread;

/**
 * Runnables of the Netcheck services: kinds 5 and 7 run the controller's network run, kinds 6 and
 * 8 start its tracking loop unless one runs. Kind 0 is the app's: when MainActivity b (TV
 * browser) has lost the focus, it goes back to the selected category row.
 */
public final class f implements Runnable {
    public final int a;
    public final Object b;

    public f(int kind) {
        a = kind;
        b = null;
    }

    public f(MainActivity activity) {
        a = 0;
        b = activity;
    }

    @Override
    public final void run() {
        if (a == 0) {
            MainActivity activity = (MainActivity) b;
            if (activity.getCurrentFocus() == null && activity.categoryList != null) {
                activity.channelsLoaded = false;
                activity.categoryList.post(new androidx.core.content.res.m(activity, activity.categoryAdapter.selectedPosition, 4));
            }
            return;
        }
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
