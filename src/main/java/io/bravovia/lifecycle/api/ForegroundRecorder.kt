/*
 * Reports a foreground event to the API in the background. record first reads the asset key and
 * calls flag.require(), then launches a coroutine on a lazily built scope that creates the event
 * and sends it. A failure inside that coroutine goes to exceptionHandler, which logs it and resets
 * the flag. A successful send leaves the flag as it is.
 */
package io.bravovia.lifecycle.api

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.Settings
import io.bravovia.api.apiService
import io.bravovia.api.factories.ForegroundRequestFactory
import io.bravovia.atomic.AtomicFlag
import io.bravovia.lifecycle.ProcessLifecycle
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal object ForegroundRecorder {
  private val scope by lazy(ForegroundScopeFactory)
  private var flag = AtomicFlag()

  private val exceptionHandler = ForegroundExceptionHandler()

  private class ForegroundExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      BravoviaLog.d("Failed to record foreground event", exception)
      // Resetting here lets a later record call pass flag.require() again after a failed send.
      flag.reset()
    }
  }

  // Returns false when the asset key is missing or the flag cannot be acquired
  @Synchronized
  fun record(context: Context): Boolean {
    runCatching {
      val assetKey = Settings.requireAssetKey(context)
      flag.require()
      // launch returns at once, so network errors never reach the returned Boolean, only
      // exceptionHandler.
      scope.launch(exceptionHandler) {
        val event = ForegroundRequestFactory.create(context, assetKey)
        apiService.recordForeground(event)
      }
      // runCatching is inline, so this returns true from record itself. The false return runs only
      // if the key lookup or require threw.
      return true
    }
    return false
  }

  /**
   * Returns false without touching the flag when the process is not in the foreground.
   */
  fun recordIfForeground(context: Context): Boolean {
    if (!ProcessLifecycle.isForeground) {
      return false
    }
    return record(context)
  }
}
