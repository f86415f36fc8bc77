package io.bravovia.partners

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.models.Extras

/** A partner SDK as the Bravovia SDK runs it. */
abstract class PartnerAdapter(
    val id: String,
    val name: String,
    val version: String,
) {
    /** The adapter's extras for the server; a failure gives none. */
    suspend fun getExtras(context: Context): Extras =
        runCatching { onExtras(context) }
            .onFailure { BravoviaLog.d("$name extras failed", it) }
            .getOrDefault(Extras())

    open suspend fun onExtras(context: Context): Extras = Extras()
}
