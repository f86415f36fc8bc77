package io.bravovia.utils

import android.os.Build

/** A device that takes its apps only from its maker (Fire OS, without Google Play). */
object DeviceDirectUtils {
    fun isDeviceDirectOnly(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}
