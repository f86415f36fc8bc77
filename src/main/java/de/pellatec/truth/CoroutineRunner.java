package de.pellatec.truth;

import de.sellemex.CoroutineContexts;

/**
 * Owns one coroutine scope built on dispatcher, with a ScopeExceptionHandler bound to this runner.
 */
public final class CoroutineRunner {
    /**
     * Volatile so a reassigned scope is seen by launch on any thread.
     */
    public volatile kotlinx.coroutines.internal.c scope;
    public final kotlinx.coroutines.u dispatcher;
    public final GeoTruthConfigs mutex;

    public CoroutineRunner() {
        kotlinx.coroutines.scheduling.e defaultScheduler = kotlinx.coroutines.k0.a;
        kotlinx.coroutines.scheduling.d ioDispatcher = kotlinx.coroutines.scheduling.d.c;
        GeoTruthConfigs configs = new GeoTruthConfigs();
        this.dispatcher = ioDispatcher;
        this.mutex = configs;
        this.scope = kotlinx.coroutines.a0.b(
                CoroutineContexts.combine(kotlinx.coroutines.a0.e(), this.dispatcher)
                        .plus(new ScopeExceptionHandler(this))
        );
    }

    /**
     * Starts block with default start in the scope current at call time.
     */
    public static kotlinx.coroutines.q1 launch(CoroutineRunner runner, kotlin.jvm.functions.p block) {
        kotlinx.coroutines.z start = kotlinx.coroutines.z.DEFAULT;
        return kotlinx.coroutines.a0.r(runner.scope, kotlin.coroutines.j.a, start, block);
    }
}
