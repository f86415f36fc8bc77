package io.bravovia.models

/** A partner adapter as the SDK reports it. */
data class Adapter(
    val extras: Extras,
    val id: String,
    val version: String,
)
