package de.sellemex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's coroutine blocks, chosen by kind, as the samplers launch them: kind 2 runs the train
 * sampling against the train portal.
 */
class CoroutineBlock(val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> TrainSamplingJob.runTrainSampling()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
