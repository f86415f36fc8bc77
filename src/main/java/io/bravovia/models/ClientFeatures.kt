package io.bravovia.models

data class ClientFeatures(
    val appIdAvailable: Boolean,
    val ssaidAccess: Boolean,
    val permissions: Boolean,
    val deviceDirectCapable: Boolean,
    val externalAdsIdAvailable: Boolean,
)
