package de.sellemex

import kotlinx.coroutines.yield

/** The turn of the location-boost loop: it gives way to the other work of its dispatcher first. */
object ThroughputStarter {
    suspend fun wait() = yield()
}
