/*
 * Holds the parameters of one location request as immutable values.
 */
package de.pellatec.truth

data class LocationRequest2(
    val intervalMillis: Long,
    val minDistance: Float,
    val quality: Int,
    val durationMillis: Long,
    val numUpdates: Int?,
    val expirationMillis: Long?
)
