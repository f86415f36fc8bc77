package io.bravovia.adapters.netcheck.extensions

import android.content.Context
import android.content.SharedPreferences

/**
 * Gets the [Context]'s preferences.
 *
 * @receiver
 * The [Context] to get the preferences of.
 *
 * @return
 * The [Context]'s preferences.
 */
internal fun Context.getPreferences(): SharedPreferences {
    // Mode 0 is MODE_PRIVATE. The fixed name makes every caller share one file.
    return this.getSharedPreferences("io.bravovia.adapters.netcheck", 0)
}
