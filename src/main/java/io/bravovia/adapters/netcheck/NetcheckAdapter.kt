/*
 * Plugs the Netcheck SDK into the consent partner framework. onInitialize stores the required app
 * prefix and prepares the SDK, and InitializationProvider reads that stored prefix in later
 * processes. onStart and onStop post a StateRefresher with true or false to the SDK's delay
 * handler after 50 ms, and onExtras reports the SDK id only once the controller is initialized.
 */
package io.bravovia.adapters.netcheck

import android.content.Context
import de.sellemex.NetCheckController
import de.sellemex.SdkBootstrap
import de.sellemex.StateRefresher
import io.bravovia.extensions.extrasOf
import io.bravovia.models.Extras
import io.bravovia.partners.ConsentPartnerAdapter

class NetcheckAdapter : ConsentPartnerAdapter(
    id = "netcheck",
    name = "Netcheck",
    version = "6.5.2.0"
) {

    override val consentConfig = NetcheckConsent

    override suspend fun onExtras(context: Context): Extras = extrasOf(
        "id" to runCatching {
            // Touch the SDK entry class so it gets initialized.
            SdkBootstrap.buildDate

            // Any exception from the SDK is caught by runCatching, so the id extra is null in that
            // case too.
            if (NetCheckController.isInitialized()) NetCheckController.instance.getId() else null
        }.getOrNull()
    )

    override suspend fun onInitialize(context: Context, extras: Extras) {
        // Throws IllegalArgumentException when the extras have no appPrefix, so neither the
        // settings nor the SDK are touched.
        val appPrefix = requireNotNull(extras.getString(EXTRA_APP_PREFIX))

        // Save the app prefix.
        NetcheckSettings.setAppPrefix(context, appPrefix)

        // Prepare Netcheck SDK.
        NetcheckManager.prepare(context, appPrefix)
    }

    override suspend fun onStart(context: Context) {
        // Start Netcheck SDK.
        SdkBootstrap.delayHandler.postDelayed(StateRefresher(true), 50L)
    }

    override suspend fun onStop(context: Context) {
        // Stop Netcheck SDK.
        if (isInitialized()) {
            SdkBootstrap.delayHandler.postDelayed(StateRefresher(false), 50L)
        }
    }

    companion object {
        private const val EXTRA_APP_PREFIX = "appPrefix"
    }
}
