/*
 * Builds the scope for foreground sends on the IO dispatcher with a SupervisorJob, so one failed
 * child leaves the scope usable.
 */
package io.bravovia.lifecycle.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object ForegroundScopeFactory : Function0<CoroutineScope> {
  override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
