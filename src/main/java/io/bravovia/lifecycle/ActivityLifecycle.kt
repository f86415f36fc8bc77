/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks. It records every
 * lifecycle change with ForegroundRecorder, keeps a current activity, and fans events out to two
 * listener sets. EventListener subscribers see create, start, resume, pause, stop and destroy,
 * while Listener subscribers get onForeground on resume and onBackground on pause. No callbacks
 * arrive until initialize has registered them, which happens once per process. The isForeground
 * state is taken from ProcessLifecycle, not from these callbacks.
 */
package io.bravovia.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import io.bravovia.atomic.AtomicFlag
import io.bravovia.kotlin.WeakReferenceDelegate
import io.bravovia.lifecycle.api.ForegroundRecorder
import java.util.concurrent.CopyOnWriteArraySet

@Keep
object ActivityLifecycle {

    /**
     * Maps per-activity resume to onForeground and pause to onBackground. The empty defaults let
     * an implementer override only one of them.
     */
    @Keep
    interface Listener {
        fun onForeground(activity: Activity) {}

        fun onBackground(activity: Activity?) {}
    }

    @Keep
    abstract class EventListener {
        open fun onCreate(activity: Activity?) {}
        open fun onStart(activity: Activity) {}
        open fun onResume(activity: Activity) {}
        open fun onPause(activity: Activity) {}
        open fun onStop(activity: Activity) {}
        open fun onDestroy(activity: Activity) {}
    }

    @JvmStatic
    var current by WeakReferenceDelegate<Activity?>()
        private set
    /**
     * Copy-on-write sets let callbacks iterate safely while listeners are added or removed, and
     * they ignore duplicate registrations.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()
    private val eventListeners = CopyOnWriteArraySet<EventListener>()
    private val initialized = AtomicFlag()

    private val lifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ForegroundRecorder.record(activity)
                    eventListeners.forEach {
                        it.onCreate(activity)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    ForegroundRecorder.record(activity)
                    current = activity
                    eventListeners.forEach {
                        it.onStart(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    ForegroundRecorder.record(activity)
                    current = activity
                    // Event listeners see the resume before foreground listeners are told.
                    eventListeners.forEach {
                        it.onResume(activity)
                    }
                    listeners.forEach {
                        it.onForeground(activity)
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    ForegroundRecorder.record(activity)
                    eventListeners.forEach {
                        it.onPause(activity)
                    }
                    listeners.forEach {
                        it.onBackground(activity)
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    ForegroundRecorder.record(activity)
                    if (current == activity) current = null
                    eventListeners.forEach {
                        it.onStop(activity)
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    ForegroundRecorder.record(activity)
                    eventListeners.forEach {
                        it.onDestroy(activity)
                    }
                }
            }

    /**
     * Callbacks registered now miss the earlier start and resume of an Activity that is already
     * running. Seeding current from an Activity context covers that gap.
     */
    internal fun initialize(context: Context) {
        if (this.current == null && context is Activity) {
            this.current = context
        }
        // The application context is cast to Application, and registration goes through the
        // once-only overload.
        this.initialize(context.applicationContext as Application)
    }

    internal fun initialize(app: Application) {
        if (!initialized.set()) return

        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Reflects process-wide STARTED state, so it can be true briefly while no activity is current.
     */
    @JvmStatic
    val isForeground: Boolean
        get() = ProcessLifecycle.isForeground

    @JvmStatic
    fun addListener(listener: Listener, notifyImmediately: Boolean = false) {
        listeners += listener
        if (!notifyImmediately) return

        if (!isForeground) {
            listener.onBackground(current)
        } else current?.let {
            listener.onForeground(it)
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    @JvmStatic
    fun addListener(listener: EventListener) {
        eventListeners += listener
    }

    @JvmStatic
    fun removeListener(listener: EventListener) {
        eventListeners -= listener
    }
}
