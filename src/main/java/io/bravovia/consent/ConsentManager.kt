package io.bravovia.consent

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.Settings
import io.bravovia.consent.api.ConsentApiProvider
import io.bravovia.consent.factories.ConsentRequestFactory
import io.bravovia.consent.models.ConsentData
import io.bravovia.internal.extensions.getJson
import io.bravovia.internal.extensions.putJson
import io.bravovia.partners.PartnerInitializer

/** The user's consent: stored in the SDK's preferences, sent to the server, applied to the partners. */
object ConsentManager {
    private const val KEY_CONSENT = "consent"

    /**
     * Stores [data], starts or stops the partners as it allows and, with [sync], posts it to the
     * server (a failed post is logged; the stored answer stays).
     */
    suspend fun set(context: Context, data: ConsentData, sync: Boolean) {
        val appContext = context.applicationContext
        Settings.preferences(appContext).edit().putJson(KEY_CONSENT, data, ConsentData::class).apply()
        PartnerInitializer.update(appContext)
        if (sync) {
            runCatching {
                val request = ConsentRequestFactory.createRequest(appContext, Settings.requireAssetKey(appContext), data)
                ConsentApiProvider.api.updateConsent(request).requireData()
            }.onFailure { BravoviaLog.e("Failed to send consent", it) }
        }
    }

    fun get(context: Context): ConsentData? =
        Settings.preferences(context).getJson(KEY_CONSENT, ConsentData::class)

    fun canCollectPersonalData(context: Context): Boolean = get(context)?.consent == true
}
