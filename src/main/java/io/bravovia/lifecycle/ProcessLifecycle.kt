/*
 * Follows the whole process's visibility through ProcessLifecycleOwner. Each start and stop is
 * recorded with ForegroundRecorder, and Listener subscribers are told onForeground or
 * onBackground. isForeground reads the lifecycle state directly. initialize runs once: it keeps
 * the application context for recordings and schedules an initial foreground check through
 * Bravovia.waitForInitialization before observing.
 */
package io.bravovia.lifecycle

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.bravovia.Bravovia
import io.bravovia.atomic.AtomicFlag
import io.bravovia.lifecycle.api.ForegroundRecorder
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
@Keep
object ProcessLifecycle {

    @Keep
    abstract class Listener {
        open fun onForeground() {}
        open fun onBackground() {}
    }

    private val listeners = CopyOnWriteArraySet<Listener>()
    private val initialized = AtomicFlag()
    /**
     * Holds the application context, which is null until initialize runs; observer recordings are
     * skipped while it is null.
     */
    private var context: Context? = null

    @JvmStatic
    val isForeground get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    internal fun initialize(context: Context) {
        if (!initialized.set()) return

        this.context = context.applicationContext
        // This first recording is handed to Bravovia.waitForInitialization instead of running
        // immediately.
        Bravovia.waitForInitialization {
            ForegroundRecorder.recordIfForeground(context)
        }
        // A newly added androidx lifecycle observer is brought up to the current state. If the
        // process is already started, onStart fires here right away.
        lifecycle.addObserver(lifecycleObserver)
    }

    @JvmStatic
    @JvmOverloads
    fun addListener(listener: Listener, notifyImmediately: Boolean = false) {
        listeners += listener
        // Without notifyImmediately, the listener hears nothing until the next start or stop
        // transition.
        if (!notifyImmediately) return

        if (isForeground) {
            listener.onForeground()
        } else {
            listener.onBackground()
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    private val lifecycle get() = ProcessLifecycleOwner.get().lifecycle

    private val lifecycleObserver =
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                context?.let { ForegroundRecorder.record(it) }
                // Listeners are notified only after the recording, on the thread that delivers
                // lifecycle events.
                listeners.forEach {
                    it.onForeground()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                context?.let { ForegroundRecorder.record(it) }
                listeners.forEach {
                    it.onBackground()
                }
            }
        }
}
