package io.bravovia.api.models

import io.bravovia.identifier.Identifier
import io.bravovia.models.Adapter
import io.bravovia.models.ClientInfo
import io.bravovia.models.DeviceInfo
import io.bravovia.models.NetworkInfo

data class ForegroundRequest(
    val assetKey: String,
    val identifier: Identifier,
    val client: ClientInfo,
    val device: DeviceInfo,
    val network: NetworkInfo,
    val adapters: List<Adapter>,
)
