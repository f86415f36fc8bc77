/*
 * Persists the app prefix in the adapter's SharedPreferences so it outlives the process. The
 * adapter writes it, and InitializationProvider reads it with requireAppPrefix, which throws
 * IllegalArgumentException when nothing is stored yet.
 */
package io.bravovia.adapters.netcheck

import android.content.Context
import androidx.core.content.edit
import io.bravovia.adapters.netcheck.extensions.getPreferences

internal object NetcheckSettings {
    private const val KEY_APP_PREFIX = "appPrefix"

    fun getAppPrefix(context: Context): String? {
        return context.getPreferences().getString(KEY_APP_PREFIX, null)
    }

    fun requireAppPrefix(context: Context): String {
        return requireNotNull(getAppPrefix(context)) { "App prefix is not available" }
    }

    fun setAppPrefix(context: Context, appPrefix: String) {
        val preferences = context.getPreferences()

        preferences.edit { putString(KEY_APP_PREFIX, appPrefix) }
    }
}
