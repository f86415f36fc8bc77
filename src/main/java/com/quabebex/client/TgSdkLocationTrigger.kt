package com.quabebex.client

/**
 * Which fix a measurement takes: a current one, or the last known one.
 */
enum class TgSdkLocationTrigger { CURRENT_LOCATION, LAST_KNOWN_LOCATION }
