package io.bravovia.models

/** The SIM slot of the data subscription, if known, and the transports of the active network. */
data class NetworkInfo(
    val phoneId: Int?,
    val connections: List<String>,
)
