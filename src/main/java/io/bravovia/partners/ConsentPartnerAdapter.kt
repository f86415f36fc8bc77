package io.bravovia.partners

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.models.Extras

/** A partner that runs only while the user's consent allows it ([consentConfig]). */
abstract class ConsentPartnerAdapter(
    id: String,
    name: String,
    version: String,
) : PartnerAdapter(id, name, version) {

    abstract val consentConfig: ConsentConfig

    private var initialized = false
    private var started = false

    fun isInitialized(): Boolean = initialized

    fun isStarted(): Boolean = started

    open suspend fun onInitialize(context: Context, extras: Extras) {}

    open suspend fun onStart(context: Context) {}

    open suspend fun onStop(context: Context) {}

    /** Initializes the partner with the extras of the server config; false when it failed. */
    internal suspend fun initialize(context: Context, extras: Extras): Boolean {
        runCatching { onInitialize(context, extras) }
            .onSuccess { initialized = true }
            .onFailure { BravoviaLog.e("$name failed to initialize", it) }
        return initialized
    }

    /** Starts the partner when the consent allows it and stops it when it no longer does. */
    internal suspend fun update(context: Context) {
        val allowed = initialized && consentConfig.allows(context)
        if (allowed == started) return
        started = allowed
        runCatching { if (allowed) onStart(context) else onStop(context) }
            .onSuccess { BravoviaLog.i("$name ${if (allowed) "started" else "stopped"}") }
            .onFailure { BravoviaLog.e("$name failed to ${if (allowed) "start" else "stop"}", it) }
    }
}
