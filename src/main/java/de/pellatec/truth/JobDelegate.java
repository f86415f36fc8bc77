/*
 * Presents the wrapped job through the d0 interface, and most members call job's member of the
 * same name. The exceptions are: c calls job.t; fold applies the operation to the initial value
 * and job; get, minusKey and plus go through CoroutineContexts with job as the element; and getKey
 * returns a fixed key. Activity, cancellation and children all live in job, and this wrapper keeps
 * no state of its own besides the reference.
 */
package de.pellatec.truth;

import de.sellemex.CoroutineContexts;

import java.util.concurrent.CancellationException;

/** Forwards every call to the wrapped job. */
public final class JobDelegate implements kotlinx.coroutines.d0 {
    /**
     * The only field, set once in the constructor and read by every forwarding member.
     */
    public final kotlinx.coroutines.o job;

    public JobDelegate(kotlinx.coroutines.o job) {
        this.job = job;
    }

    @Override
    public final void a(CancellationException e) {
        job.a(e);
    }

    @Override
    public final Object c(kotlin.coroutines.d continuation) {
        // c maps to job.t rather than to job.c, unlike the other pass-through members.
        return job.t(continuation);
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.p operation) {
        // fold gives job itself to the operation as a single element, instead of folding over any
        // context inside job.
        return operation.invoke(initial, job);
    }

    @Override
    public final CancellationException g() {
        return job.g();
    }

    @Override
    public final kotlin.coroutines.g get(kotlin.coroutines.h key) {
        // The lookup treats job as the element being searched; the helper decides whether key
        // matches.
        return CoroutineContexts.get(job, key);
    }

    @Override
    public final kotlin.coroutines.h getKey() {
        // The key is the constant kotlinx.coroutines.c1.a, not a value read from job.
        return kotlinx.coroutines.c1.a;
    }

    @Override
    public final kotlinx.coroutines.l h(kotlinx.coroutines.k1 child) {
        return job.h(child);
    }

    @Override
    public final kotlinx.coroutines.m0 i(kotlin.jvm.functions.l handler) {
        return job.i(handler);
    }

    @Override
    public final boolean isActive() {
        return job.isActive();
    }

    @Override
    public final boolean isCancelled() {
        return job.isCancelled();
    }

    @Override
    public final Object l(kotlin.coroutines.d continuation) {
        return job.l(continuation);
    }

    @Override
    public final kotlin.coroutines.i minusKey(kotlin.coroutines.h key) {
        // Removal is also resolved by the helper against job, so it never changes job itself.
        return CoroutineContexts.minusKey(job, key);
    }

    @Override
    public final kotlinx.coroutines.m0 p(boolean first, boolean second, CompletionCallback handler) {
        return job.p(first, second, handler);
    }

    @Override
    public final kotlin.coroutines.i plus(kotlin.coroutines.i context) {
        return CoroutineContexts.plus(job, context);
    }

    @Override
    public final boolean start() {
        return job.start();
    }
}
