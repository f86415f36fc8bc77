package io.bravovia.internal.extensions

import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context

/**
 * Only an empty name or a name equal to the package matches, so a process such as "pkg:remote"
 * does not.
 */
internal fun RunningAppProcessInfo.isCurrentProcess(context: Context): Boolean {
    // A missing or empty process name is treated as the app's own process.
    val isInitProcessHack = processName.isNullOrEmpty() || processName == context.packageName
    return isInitProcessHack
}
