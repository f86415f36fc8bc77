package io.bravovia.models

import io.bravovia.AssetKey

/** The host app as the SDK reports it. */
data class ClientInfo(
    val packageName: String,
    val features: ClientFeatures,
    val foreground: Boolean,
    val key: String?,
    val grantedPermissions: List<String>,
    val permissions: List<String>,
    val keySource: AssetKey.Source,
    val versionCode: Long?,
    val versionName: String?,
)
