package androidx.work.impl;

import android.app.Application;

import de.sellemex.NetCheckController;

/**
 * Posted by SdkBootstrap.init: creates the Netcheck controller with the app's component classes
 * (main service, activity service, job service) once, and applies its settings.
 */
public final class d implements Runnable {
    public final Application a;
    public final String b;
    public final String c;
    public final Class d;
    public final Class e;
    public final Class f;

    public d(Application app, String clientId, String appPrefix, Class mainClass, Class activityClass, Class jobClass) {
        a = app;
        b = clientId;
        c = appPrefix;
        d = mainClass;
        e = activityClass;
        f = jobClass;
    }

    @Override
    public final void run() {
        synchronized (NetCheckController.class) {
            if (NetCheckController.instance == null)
                NetCheckController.instance = new NetCheckController(b, c, d, e, f);
        }
        NetCheckController.instance.setup(false);
    }
}
