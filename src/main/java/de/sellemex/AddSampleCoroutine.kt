package de.sellemex

import de.dalnevia.data.impl.StateRecord
import kotlinx.coroutines.CoroutineScope

// Suspend block that hands one sample to a listener.
class AddSampleCoroutine (private val sampler: SampleListener, private val sink: SysStateMonitor, private val sample: StateRecord) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) { sampler.stAddSample(sink, sample); }
}
