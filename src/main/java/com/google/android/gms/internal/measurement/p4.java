package com.google.android.gms.internal.measurement;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import de.sellemex.PermissionType;

import java.io.File;

/**
 * The Netcheck SDK's context holder: the application, the client id and SDK version given at
 * init, and the system services it caches.
 */
public abstract class p4 {
    public static Application b_3;
    public static String clientId;
    public static String sdkVersion;
    /** Puts the log file beside the external cache instead of the data directory. */
    public static boolean v;

    public static PowerManager d;
    public static AlarmManager i;
    public static AudioManager k;
    public static CameraManager l;
    public static NetworkStatsManager m;
    public static SensorManager o;
    public static SubscriptionManager p_2;

    public static void b(Context context, String id, String version) {
        b_3 = (Application) context.getApplicationContext();
        clientId = id;
        sdkVersion = version;
    }

    /** The TelephonyManager of the SIM in the given slot, or null when that slot has none. */
    public static TelephonyManager a(int slot) {
        TelephonyManager tm = (TelephonyManager) b_3.getSystemService(Context.TELEPHONY_SERVICE);
        if (slot == 0 || tm == null)
            return tm;
        try {
            if (p_2 == null)
                p_2 = (SubscriptionManager) b_3.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = p_2.getActiveSubscriptionInfoForSimSlotIndex(slot);
            return info == null ? null : tm.createForSubscriptionId(info.getSubscriptionId());
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean c(PermissionType permission) {
        return b_3.checkSelfPermission(permission.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The SDK's data directory: record files, serialized state and the log. */
    public static File l() {
        File dir = new File(b_3.getFilesDir(), "netcheck");
        dir.mkdirs();
        return dir;
    }

    /** True while the screen is interactive. */
    public static boolean m() {
        if (d == null)
            d = (PowerManager) b_3.getSystemService(Context.POWER_SERVICE);
        return d.isInteractive();
    }

    public static LocationManager n() {
        return (LocationManager) b_3.getSystemService(Context.LOCATION_SERVICE);
    }

    public static WifiManager o() {
        return (WifiManager) b_3.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
