package com.quabebex.client.models

import kotlinx.serialization.Serializable

/**
 * One Quabebex measurement: the fix that its trigger asked for, and the cells seen with it.
 * Property names are serialized verbatim, as in [CustomCellInfo].
 */
@Serializable
data class Measurement(
    val Trigger: String,
    val Latitude: Double,
    val Longitude: Double,
    val Accuracy: Float,
    val Time: Long,
    val Cells: List<CustomCellInfo>
)
