package io.bravovia.managers

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings

/** What the device and the app allow the SDK. */
class ClientFeatureManager(private val context: Context) {

    fun canAccessSsaid(): Boolean =
        !Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).isNullOrEmpty()

    /** The location permission that the partners' data needs is granted. */
    fun hasPermissions(): Boolean {
        val granted = PermissionManager.granted(context)
        return Manifest.permission.ACCESS_FINE_LOCATION in granted || Manifest.permission.ACCESS_COARSE_LOCATION in granted
    }

    /** The app came with the device's system image. */
    fun isDeviceDirectCapable(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0

    /** The device has an advertising id outside the SDK: Google Play services or Fire OS's own. */
    fun isExternalAdsIdAvailable(): Boolean =
        runCatching { context.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess ||
            Settings.Secure.getString(context.contentResolver, "advertising_id") != null
}
