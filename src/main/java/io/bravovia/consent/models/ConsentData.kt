package io.bravovia.consent.models

data class ConsentData(
    val consent: Boolean,
    val source: ConsentSource,
)
