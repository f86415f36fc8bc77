package io.bravovia.models

/** Named values handed to or reported by a partner adapter; read from the server config as a JSON object. */
class Extras(values: Map<String, Any?> = emptyMap()) : LinkedHashMap<String, Any?>(values) {

    fun getString(key: String): String? = get(key)?.toString()

    fun getBoolean(key: String): Boolean? = when (val value = get(key)) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }
}
