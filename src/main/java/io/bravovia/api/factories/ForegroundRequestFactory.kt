package io.bravovia.api.factories

import android.content.Context
import io.bravovia.api.models.ForegroundRequest
import io.bravovia.identifier.IdentifierManager
import io.bravovia.models.factories.AdapterFactory
import io.bravovia.models.factories.ClientInfoFactory
import io.bravovia.models.factories.DeviceInfoFactory
import io.bravovia.models.factories.NetworkInfoFactory
import io.bravovia.partners.PartnerInitializer

internal object ForegroundRequestFactory {
    suspend fun create(context: Context, assetKey: String) = ForegroundRequest(
        assetKey,
        IdentifierManager.fetch(context),
        ClientInfoFactory.create(context),
        DeviceInfoFactory.create(),
        NetworkInfoFactory.create(context),
        PartnerInitializer.adapters.map { AdapterFactory.create(context, it) }
    )
}
