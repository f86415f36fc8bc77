/*
 * Device, build and OS identification strings read once when the class loads; being static final,
 * they are never refreshed afterwards.
 */
package de.sellemex;

import android.os.Build;

public abstract class DeviceInfo2 {
    public static final String osVersion = System.getProperty("os.version");
    public static final String model = Build.MODEL;
    public static final String hardware = Build.HARDWARE;
    public static final String
    manufacturer = Build.MANUFACTURER,
    osRelease = Build.VERSION.RELEASE,
    radioVersion = Build.getRadioVersion(),
    securityPatch = Build.VERSION.SECURITY_PATCH;
}
