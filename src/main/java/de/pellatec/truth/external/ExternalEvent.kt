package de.pellatec.truth.external

/**
 * What the host asks of GeoTruth: start or stop its collection.
 */
enum class ExternalEvent { START, STOP }
