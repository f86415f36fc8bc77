package com.evrivan.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.evrivan.app.activities.ActivitySplash;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** The host's part under Robolectric: the device as it reports itself, the server setting, waiting. */
public final class Host {

    /** A phone reports a touchscreen, telephony and a front camera; a TV the television UI mode and leanback. */
    public static void reportDevice(boolean tv) {
        Application app = RuntimeEnvironment.getApplication();
        if (tv) {
            shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        } else {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        }
        // the active network reaches the internet over Wi-Fi
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The setting that takes the server address's place: the stub on this machine. */
    public static void pointAt(ApiServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("server_host", server.url().replace("http://", "")).commit();
    }

    /**
     * The splash checks the server key it carries against the app's id; with the shipped key that
     * check stops the start with its error dialog, and it stays in force. Runs begin behind it: the
     * dialog is put away and the splash goes on as a passed check goes on, with the stub's address.
     */
    public static void beginBehindTheKeyCheck(ActivitySplash splash, ApiServer server) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        ((SharedPreferences.Editor) splash.appPrefs.c_2).putString("api_url", server.url()).apply();
        splash.checkRegistration(server.url());
    }

    /** Runs the main looper, its clock too, until done holds (network answers arrive meanwhile). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
