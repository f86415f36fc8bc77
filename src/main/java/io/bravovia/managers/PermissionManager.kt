package io.bravovia.managers

import android.content.Context
import android.content.pm.PackageManager
import io.bravovia.extensions.getPackageInfo

/** The permissions that the app requests, and those of them that are granted. */
object PermissionManager {
    fun get(context: Context): List<String> =
        context.getPackageInfo(PackageManager.GET_PERMISSIONS)?.requestedPermissions?.toList().orEmpty()

    fun granted(context: Context): List<String> =
        get(context).filter { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
