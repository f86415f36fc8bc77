package io.bravovia.consent.models

/** The consent dialog's texts for an asset and locale; message is HTML. */
data class ConsentSettings(
    val allowText: String = "",
    val denyText: String = "",
    val message: String = "",
    val required: Boolean = false,
)
