package io.bravovia.identifier

data class Identifier(
    val id: String,
    val limitAdTracking: Boolean,
    val type: IdentifierType,
)
