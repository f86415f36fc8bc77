package io.bravovia.identifier

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.identifier.impl.AmazonIdentifier
import io.bravovia.identifier.impl.BravoviaIdentifier
import io.bravovia.identifier.impl.GoogleAppSetIdentifier
import io.bravovia.identifier.impl.GoogleIdentifier
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Picks the device's identifier: the first that the device reports of the Google advertising id,
 * the Amazon advertising id and the App Set id, else the SDK's own stored UUID.
 */
object IdentifierManager {
    private const val TIMEOUT_MS = 5_000L

    private val providers = listOf(GoogleIdentifier, AmazonIdentifier, GoogleAppSetIdentifier)

    suspend fun fetch(context: Context): Identifier {
        for (provider in providers) {
            val identifier = runCatching {
                withTimeoutOrNull(TIMEOUT_MS) { provider.fetchIdentifier(context) }
            }.onFailure { BravoviaLog.v("No identifier from ${provider.javaClass.simpleName}", it) }.getOrNull()
            if (identifier != null) return identifier
        }
        return BravoviaIdentifier.fetchIdentifier(context)
    }
}
