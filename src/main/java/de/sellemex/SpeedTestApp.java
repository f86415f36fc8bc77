package de.sellemex;

import android.app.Application;

import com.google.android.gms.internal.measurement.p4;

/**
 * The application base of the SDK's own tools: an app built on it sets up the context holder and
 * its log services itself, and its debug flag enables the debug output. The host app here is not
 * one, so instance stays null and debugging stays off.
 */
public abstract class SpeedTestApp extends Application {
    public static SpeedTestApp instance;

    public String appLabel;
    public boolean debugEnabled;

    public static SpeedTestApp getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return instance != null && instance.debugEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appLabel = getApplicationInfo().loadLabel(getPackageManager()).toString();
        p4.b(this, getPackageName(), "6.5.2");
        initServices();
    }

    /** Logs to logcat. */
    public void initServices() {
        if (LogcatLogger.instance == null)
            Log2.addListener(LogcatLogger.instance = new LogcatLogger());
    }
}
