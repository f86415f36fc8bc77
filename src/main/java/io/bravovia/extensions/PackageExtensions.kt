package io.bravovia.extensions

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

/** This app's package info, or null when the package manager fails. */
fun Context.getPackageInfo(flags: Int): PackageInfo? =
    runCatching { packageManager.getPackageInfo(packageName, flags) }.getOrNull()

val PackageInfo.compatVersionCode: Long
    @Suppress("DEPRECATION")
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()
