/*
 * Reads a bundle entry as a String, returning null when the entry is absent, is not a String, or
 * throws on read.
 */
package io.bravovia.internal.extensions

import android.os.Build
import android.os.Bundle
import java.io.Serializable

internal fun Bundle.getStringCompat(key: String) = try {
    // On API 33 and later, the typed getSerializable is used in place of the untyped get.
    val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, Serializable::class.java)
    } else {
        get(key)
    }

    value as? String
} catch (e: Throwable) {
    null
}
