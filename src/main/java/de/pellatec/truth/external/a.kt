package de.pellatec.truth.external

import de.sellemex.ScreenUsageTracker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine blocks, by [kind]: 2 saves the Netcheck screen use a minute after it changed (one save
 * a minute at most, as the tracker starts the next block only once this one ended).
 */
class a(arity: Int, @JvmField val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                delay(60_000L)
                ScreenUsageTracker.logger.write(ScreenUsageTracker.state)
            }
        }
    }
}
