package io.bravovia.consent.models

data class ConsentRequest(
    val assetKey: String,
    val consent: ConsentData,
    val persistentId: String,
)
