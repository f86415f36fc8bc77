/*
 * Builds a ConsentRequest from the asset key, the consent data and the persistent identifier
 * fetched from IdentifierManager.
 */
package io.bravovia.consent.factories

import android.content.Context
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentRequest
import io.bravovia.identifier.IdentifierManager

internal object ConsentRequestFactory {
    internal suspend fun createRequest(
        context: Context,
        assetKey: String,
        consent: ConsentData
    ): ConsentRequest {
        // Suspends while the identifier is fetched, so callers must run in a coroutine.
        val persistentId = IdentifierManager.fetch(context).id
        return ConsentRequest(assetKey, consent, persistentId)
    }
}
