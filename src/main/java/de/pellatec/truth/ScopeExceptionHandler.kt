package de.pellatec.truth

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs a failure of a job in [runner]'s scope; the scope (a supervisor) and its other jobs go on.
 */
class ScopeExceptionHandler(val runner: CoroutineRunner) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("geo-truth", "job failed", exception)
    }
}
