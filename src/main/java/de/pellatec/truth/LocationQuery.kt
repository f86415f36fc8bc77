package de.pellatec.truth

import android.location.Location

/**
 * A request for the location truth (country and postal code) of [location].
 */
data class LocationQuery(val location: Location)
