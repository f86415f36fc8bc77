/*
 * Adds SharedPreferences helpers that store objects as JSON strings through JsonConverter, fill a
 * missing string lazily, and store a nullable Boolean by removing the key for null. The read
 * helpers turn any failure into null, and the KClass overloads only forward to the Type versions.
 */
package io.bravovia.internal.extensions

import android.content.SharedPreferences
import io.bravovia.BravoviaLog
import io.bravovia.utils.JsonConverter
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal fun <T> SharedPreferences.Editor.putJson(
    key: String,
    value: T?,
    type: Type,
): SharedPreferences.Editor {
    // A failed conversion is logged and becomes null. Passing null to the Android editor's
    // putString removes the key, so a bad value clears the entry rather than leaving old data.
    return runCatching { JsonConverter.toJson(value, type) }
        .onFailure { BravoviaLog.e("Failed to convert object to JSON", it) }
        .getOrNull()
        .let { putString(key, it) }
}

internal fun <T> SharedPreferences.Editor.putJson(
    key: String,
    value: T?,
    clazz: KClass<*>,
): SharedPreferences.Editor {
    return putJson(key, value, clazz.java)
}

internal fun <T> SharedPreferences.getJson(key: String, type: Type): T? {
    // Any exception from reading or parsing, such as a stored non-string or malformed JSON, yields
    // null rather than propagating.
    return try {
        val json = getString(key, null)
        if (json != null) {
            JsonConverter.fromJson<T>(json, type)
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}

internal fun <T> SharedPreferences.getJson(key: String, clazz: KClass<*>): T? {
    return getJson(key, clazz.java)
}

/**
 * The fallback runs only when no string is stored. Its result is returned at once and written with
 * apply(), so the disk write finishes asynchronously.
 */
internal inline fun SharedPreferences.getStringOrPut(key: String, fallback: () -> String): String {
    val value = getString(key, null)
    return if (value != null) {
        value
    } else {
        fallback().also {
            edit().putString(key, it).apply()
        }
    }
}

internal fun SharedPreferences.Editor.putNullableBoolean(
    key: String,
    value: Boolean?
): SharedPreferences.Editor {
    return if (value != null) {
        putBoolean(key, value)
    } else {
        remove(key)
    }
}

/**
 * Using contains lets a stored false be told apart from an absent key, which returns null.
 */
internal fun SharedPreferences.getNullableBoolean(key: String, defValue: Boolean): Boolean? {
    return if (contains(key)) {
        getBoolean(key, defValue)
    } else {
        null
    }
}
