package de.pellatec.truth

/**
 * Where a fix handed to [LocationSource.processLocation] came from ("current", "update").
 */
data class LocationCallbackData(val source: String)
