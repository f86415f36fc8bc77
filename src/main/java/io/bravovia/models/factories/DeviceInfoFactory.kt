/*
 * Captures a DeviceInfo snapshot from Build fields, the default Locale and TimeZone, and a
 * device-direct check, with the platform fixed as "android".
 */
package io.bravovia.models.factories

import android.os.Build
import io.bravovia.models.DeviceInfo
import io.bravovia.utils.DeviceDirectUtils
import java.util.Locale
import java.util.TimeZone

object DeviceInfoFactory {
  /**
   * Arguments are positional and must match the order of DeviceInfo's constructor.
   */
  fun create() = DeviceInfo(
    Locale.getDefault().country,
    Build.DEVICE,
    DeviceDirectUtils.isDeviceDirectOnly(),
    Build.FINGERPRINT,
    Locale.getDefault().language,
    Build.MANUFACTURER,
    Build.MODEL,
    "android",
    Build.VERSION.RELEASE,
    Build.VERSION.SDK_INT,
    TimeZone.getDefault().id
  )
}
