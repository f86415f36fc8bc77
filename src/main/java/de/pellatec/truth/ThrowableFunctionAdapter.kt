/*
 * For kind 0 returns ApiRetryChecker.isRetryable's result; any other kind requires receiver to be
 * a CancellableContinuation, cancels it and returns Unit.
 */
package de.pellatec.truth

class ThrowableFunctionAdapter(
    private val kind: Int,
    private val receiver: Any
) : (Throwable) -> Any {

    override fun invoke(throwable: Throwable): Any {
        return when (kind) {
            0 -> ApiRetryChecker.isRetryable(throwable)
            else -> {
                (receiver as kotlinx.coroutines.CancellableContinuation<*>).cancel(throwable)
                Unit
            }
        }
    }
}
