/*
 * Implements one suspend lambda class whose field m picks among seven coroutine bodies, all driven
 * by the label n. The constructors put captured values into p, q and o, and create copies them
 * into a fresh instance for each call, which invoke then starts. Mode 0 reads a d1 from an i0
 * store, emits a d value, then collects a flow built from the store's updates. Mode 1 sends a u0
 * message to the store's actor and awaits its reply. Modes 2 to 6 each make a single suspending
 * call, handling a URI, a VPN network callback, an intent, a state task with a timeout, or a
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.InputEvent
import com.google.android.gms.internal.ads.ov1
import com.google.android.gms.internal.measurement.n5
import de.pellatec.truth.ContextHolder
import de.pellatec.truth.NetworkListener
import de.pellatec.truth.components.receiver.UpdateReceiver
import de.sellemex.CollectorRunner
import de.sellemex.Logger
import de.sellemex.StateCollector
import de.sellemex.StateCollectTask
import de.sellemex.SysStateMonitor
import de.dalnevia.data.impl.StateRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The arity of 2 passed to super counts the value given to create plus the continuation.
 */
class v : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Resume label of the state machine.
    @JvmField var n: Int = 0
    // Selects which coroutine body this instance runs.
    @JvmField val m: Int
    /**
     * Holds the i0 store in modes 0 and 1; otherwise it holds the last constructor argument, such
     * as the input event, listener, context, record or flow source.
     */
    @JvmField val p: Any?
    @JvmField var q: Any? = null
    /**
     * Holds the value given to create in modes 0, 1, 3 and 6, and the second constructor argument
     * in modes 2, 4 and 5; mode 0 also reuses it to keep its collector across suspensions.
     */
    @JvmField var o: Any? = null

    /**
     * Mode 1 form: q keeps the transform function that goes into the message sent to the store's
     * actor.
     */
    constructor(store: i0, transform: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        m = 1
        p = store
        q = transform
    }

    /**
     * Mode 0 form: the collector is filled into o later by create.
     */
    constructor(store: i0, completion: Continuation<Any?>?) : super(2, completion) {
        m = 0
        p = store
    }

    /**
     * Three-value form for modes 2, 4 and 5: first goes to q, second to o and third to p, and kind
     * sets m directly.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        m = kind
        q = first
        o = second
        p = third
    }

    /**
     * Two-value form for modes 3 and 6; create fills o later from the lambda argument.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        m = kind
        q = first
        p = second
    }

    /**
     * Each invocation gets a new instance, so its label and saved fields start clean. Modes 2, 4
     * and 5 ignore value, and any m outside 0 to 5 falls into the mode 6 branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val next = when (m) {
            0 -> v(p as i0, continuation).also { it.o = value }
            1 -> v(p as i0, q as Function2<*, *, *>, continuation).also { it.o = value }
            2 -> v(q as androidx.privacysandbox.ads.adservices.java.measurement.b, o as Uri, p as InputEvent, continuation, 2)
            3 -> v(q as com.google.android.gms.common.wrappers.c, p as NetworkListener, continuation, 3).also { it.o = value }
            4 -> v(q as UpdateReceiver, o as Intent, p as Context, continuation, 4)
            5 -> v(q as StateCollector, o as SysStateMonitor, p as StateRecord, continuation, 5)
            else -> v(q as FlowCollector<*>, p as kotlinx.coroutines.flow.internal.d, continuation, 6).also { it.o = value }
        }
        return next as Continuation<Unit>
    }

    /**
     * Starts the new copy with a Unit result, so its first pass runs the label 0 case.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as v).invokeSuspend(Result.success(Unit))

    /**
     * In each branch, label 0 is the first pass and labels 1 to 3 are resumptions after a
     * suspending call. Any other label reports resume-before-invoke through m and returns null.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any? = result.value
        var returnValue: Any? = Unit
        val target = p
        val suspended = COROUTINE_SUSPENDED
        when (m) {
            0 -> {
                val store = target as i0
                val state = n
                val current: d1
                val collector: FlowCollector<Any?>
                // Label 2 means emitting a d value has finished, so the saved d and collector are
                // restored and the body goes on to build the update flow.
                if (state == 2) {
                    current = q as d
                    collector = o as FlowCollector<Any?>
                    com.bumptech.glide.d.z(outcome)
                } else {
                    when (state) {
                        0 -> {
                            com.bumptech.glide.d.z(outcome)
                            collector = o as FlowCollector<Any?>
                            // Saved in o so that the collector is still there when the body
                            // resumes at label 1.
                            o = collector
                            n = 1
                            // The label is set before the call, so a suspended read later resumes
                            // in the label 1 case with the d1 as its result.
                            val read = kotlinx.coroutines.a0.B(store.c.coroutineContext, androidx.datastore.core.o(store, null, 2), this)
                            if (read === suspended) {
                                return suspended
                            }
                            outcome = read
                        }
                        1 -> {
                            collector = o as FlowCollector<Any?>
                            com.bumptech.glide.d.z(outcome)
                        }
                        // Label 3 means the final collect has completed, so the body returns Unit.
                        3 -> {
                            com.bumptech.glide.d.z(outcome)
                            return returnValue
                        }
                        else -> {
                            androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // Both the direct result from label 0 and the resumed result from label 1
                    // arrive here as the d1 read from the store.
                    current = outcome as d1
                    // For a d, its b is emitted first; label 2 and the saved q and o let a
                    // suspended emit resume at the check above.
                    if (current is d) {
                        val value = current.b
                        o = collector
                        q = current
                        n = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        // An e1 reports an internal error and returns null, a v0 rethrows its b,
                        // and a t0 ends the body without collecting. Any other d1 falls through to
                        // the collect below.
                        if (current is e1) {
                            androidx.work.impl.utils.a.m("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return null
                        }
                        if (current is v0) {
                            throw current.b
                        }
                        if (current is t0) {
                            return returnValue
                        }
                    }
                }
                // The stages wrap each other in order: p mode 0 with readTask over the updates,
                // then mode 3 with skipTask, then mode 2 with a filter seeded by current, then u,
                // then n with the completion task r.
                val updates = store.h.b_3 as kotlinx.coroutines.flow.m0
                val readTask = androidx.datastore.core.o(store, null, 0)
                val started = kotlinx.coroutines.flow.p(readTask, 0, updates)
                val skipTask = androidx.datastore.core.p(2, null)
                val skipped = kotlinx.coroutines.flow.p(started, 3, skipTask)
                val filterTask = androidx.datastore.core.q(current, null, 0)
                val filtered = kotlinx.coroutines.flow.p(skipped, 2, filterTask)
                val mapped = u(0, filtered)
                val completionTask = r(store, null)
                val completed = kotlinx.coroutines.flow.n(mapped, completionTask)
                // Clearing the saved fields drops their references before the long collect, and
                // label 3 makes a resumed collect end in the label 3 case.
                o = null
                q = null
                n = 3
                // An o0 collector carries a throwable a, which is thrown in place of collecting.
                if (collector is kotlinx.coroutines.flow.o0) {
                    throw collector.a
                }
                val collected = completed.collect(collector, this)
                // Returns Unit when collect finished without suspending, and the suspension marker
                // otherwise.
                if ((if (collected !== suspended) returnValue else collected) !== suspended) {
                    return returnValue
                }
                return suspended
            }
            // Mode 1: label 0 sends the update and waits on ack, and label 1 returns the resumed
            // value as the result of the whole body.
            1 -> {
                val store = target as i0
                val state = n
                if (state != 0) {
                    if (state == 1) {
                        com.bumptech.glide.d.z(outcome)
                        return outcome
                    }
                    androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                } else {
                    com.bumptech.glide.d.z(outcome)
                    val scope = o as CoroutineScope
                    // ack goes inside the message and is then awaited through t, so this
                    // coroutine's result is whatever ack yields.
                    val ack = kotlinx.coroutines.a0.a()
                    val lastState = store.h.r()
                    val message = u0(q as Function2<*, *, *>, ack, lastState, scope.coroutineContext)
                    val actor = store.l
                    // f offers the message to the actor's channel without suspending. A k result
                    // carries a close cause a that is rethrown, or an ov1 with "Channel was closed
                    // normally" is thrown when a is null.
                    val sent = (actor.d_2 as kotlinx.coroutines.channels.e).f(message)
                    if (sent is kotlinx.coroutines.channels.k) {
                        val cause = sent.a
                        throw cause ?: ov1("Channel was closed normally")
                    }
                    // Any result other than k or l counts as accepted; an l result falls through
                    // to the "Check failed." report.
                    if (sent !is kotlinx.coroutines.channels.l) {
                        // Starts the consumer only for the first pending message.
                        if (((actor.e as androidx.appcompat.view.menu.g).b as AtomicInteger).getAndIncrement() == 0) {
                            // For example, a counter of 0 launches e(actor, null, 3) in the
                            // actor's scope and becomes 1, while a second send that sees 1 only
                            // raises it to 2.
                            kotlinx.coroutines.a0.s(actor.b_3 as CoroutineScope, null, e(actor, null, 3), 3)
                        }
                        n = 1
                        // The label is set before awaiting, so the label 1 case returns the
                        // resumed value.
                        outcome = ack.t(this)
                        if (outcome === suspended) {
                            outcome = suspended
                        }
                        return outcome
                    }
                    androidx.work.impl.utils.a.m("Check failed.")
                }
                return null
            }
            // Mode 2 passes the URI and input event to p on the a_3 field of the b wrapper; after
            // resuming, the body returns Unit.
            2 -> {
                val state = n
                if (state != 0) {
                    if (state == 1) {
                        com.bumptech.glide.d.z(outcome)
                    } else {
                        androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    com.bumptech.glide.d.z(outcome)
                    val manager = (q as androidx.privacysandbox.ads.adservices.java.measurement.b).a_3
                    val uri = o as Uri
                    val event = target as InputEvent
                    n = 1
                    if (manager.p(uri, event, this) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
            // Mode 3 registers a NetworkListener for VPN-transport networks with internet
            // capability, then suspends in n5.c with an unregister action.
            3 -> {
                val connectivity = q as com.google.android.gms.common.wrappers.c
                val state = n
                if (state != 0) {
                    if (state == 1) {
                        com.bumptech.glide.d.z(outcome)
                    } else {
                        androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    com.bumptech.glide.d.z(outcome)
                    val scope = o as kotlinx.coroutines.channels.s
                    val listener = NetworkListener(scope)
                    // NetworkRequest.Builder includes NET_CAPABILITY_NOT_VPN by default, so
                    // removing it is what lets VPN networks match this request.
                    val request: NetworkRequest = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build()
                    val owner = target as NetworkListener
                    // A failed registration is caught, not thrown, and its error is passed to the
                    // scope's n method.
                    val registration = runCatching {
                        // API 26 and up call connectivity.b with a Handler on the listener's
                        // lazily created looper. Older versions call registerNetworkCallback on
                        // connectivity.a, and skip it when that is null.
                        if (Build.VERSION.SDK_INT >= 26) {
                            connectivity.b(request, listener, Handler((owner.looper as Lazy<*>).value as Looper))
                        } else {
                            val service = connectivity.a as ConnectivityManager?
                            service?.registerNetworkCallback(request, listener.callback as com.bumptech.glide.manager.p)
                        }
                    }
                    val error = registration.exceptionOrNull()
                    if (error != null) {
                        (scope as kotlinx.coroutines.channels.r).n(error)
                    }
                    // The unregister action is built even when registration failed.
                    val unregister = androidx.datastore.migrations.a(connectivity, 2, listener)
                    n = 1
                    if (n5.c(scope, unregister, this) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
            // Mode 4 wraps the context in a ContextHolder and suspends on the receiver's
            // handleIntent; after resuming, the body returns Unit.
            4 -> {
                val state = n
                if (state != 0) {
                    if (state == 1) {
                        com.bumptech.glide.d.z(outcome)
                    } else {
                        androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    com.bumptech.glide.d.z(outcome)
                    val receiver = q as UpdateReceiver
                    val intent = o as Intent
                    val holder = ContextHolder(target as Context, null, 1)
                    n = 1
                    if (receiver.handleIntent(intent, holder, this) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
            // Mode 5 runs a StateCollectTask through a0.C with a 1000 ms argument.
            5 -> {
                val collector = q as StateCollector
                val state = n
                if (state != 0) {
                    if (state != 1) {
                        androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A resumed result that throws an Exception goes to the timeout log below
                    // instead of propagating.
                    try {
                        com.bumptech.glide.d.z(outcome)
                        return returnValue
                    } catch (ignored: Exception) {
                        // reported as a timeout below
                    }
                } else {
                    // An Exception thrown while building or starting the task also skips the
                    // return and ends up at the log line.
                    com.bumptech.glide.d.z(outcome)
                    try {
                        val task = StateCollectTask(collector, o as SysStateMonitor, target as StateRecord, null)
                        n = 1
                        if (kotlinx.coroutines.a0.C(1000L, task, this) === suspended) {
                            returnValue = suspended
                        }
                        return returnValue
                    } catch (ignored: Exception) {
                        // reported as a timeout below
                    }
                }
                // Reached only after a caught Exception; it logs the collector's class under the
                // CollectorRunner tag and returns Unit.
                Logger.d(CollectorRunner::class.java.simpleName, "reached timeout for %s", collector.javaClass)
                return returnValue
            }
            else -> {
                // Mode 6, which also serves any other m, turns the flow source into a channel with
                // d(scope) and passes it with true to j0.e to emit into the collector.
                val state = n
                if (state != 0) {
                    if (state == 1) {
                        com.bumptech.glide.d.z(outcome)
                    } else {
                        androidx.work.impl.utils.a.m("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    com.bumptech.glide.d.z(outcome)
                    val scope = o as CoroutineScope
                    val collector = q as FlowCollector<Any?>
                    val channel = (target as kotlinx.coroutines.flow.internal.d).d(scope)
                    n = 1
                    val emitted = kotlinx.coroutines.flow.j0.e(collector, channel, true, this)
                    // Returns the suspension marker only when j0.e suspended, and Unit otherwise.
                    if ((if (emitted !== suspended) returnValue else emitted) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
        }
    }
}
