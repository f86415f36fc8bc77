package de.pellatec.truth.external

import de.pellatec.truth.GeoTruthManager
import de.sellemex.ScreenUsageTracker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine blocks, by [kind]: 1 starts GeoTruth and 0 stops it (through its manager, when the
 * app's start built one); 2 saves the Netcheck screen use a minute after it changed (one save
 * a minute at most, as the tracker starts the next block only once this one ended).
 */
class a(arity: Int, @JvmField val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> GeoTruthManager.instance?.handleExternalEvent(ExternalEvent.STOP)
            1 -> GeoTruthManager.instance?.handleExternalEvent(ExternalEvent.START)
            2 -> {
                delay(60_000L)
                ScreenUsageTracker.logger.write(ScreenUsageTracker.state)
            }
        }
    }
}
