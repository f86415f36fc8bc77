package io.bravovia.api.models

import io.bravovia.models.Extras

/** A partner that the server config names, with the extras that its adapter is initialized with. */
data class Partner(
    val id: String = "",
    val extras: Extras = Extras(),
)
