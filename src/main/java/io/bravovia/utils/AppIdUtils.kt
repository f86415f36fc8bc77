package io.bravovia.utils

/** The App Set id is available when play-services-appset is in the app. */
object AppIdUtils {
    fun isAppIdAvailable(): Boolean =
        runCatching { Class.forName("com.google.android.gms.appset.AppSet") }.isSuccess
}
