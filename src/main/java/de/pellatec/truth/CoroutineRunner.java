package de.pellatec.truth;

import de.sellemex.CoroutineContexts;

/**
 * Owns one coroutine scope built on dispatcher, with a ScopeExceptionHandler bound to this runner.
 */
public final class CoroutineRunner {
    /**
     * Volatile so a reassigned scope is seen by launch on any thread.
     */
    public volatile kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final GeoTruthConfigs mutex;

    public CoroutineRunner() {
        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        GeoTruthConfigs configs = new GeoTruthConfigs();
        this.dispatcher = ioDispatcher;
        this.mutex = configs;
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                CoroutineContexts.combine(kotlinx.coroutines.SupervisorKt.SupervisorJob(null), this.dispatcher)
                        .plus(new ScopeExceptionHandler(this))
        );
    }

    /**
     * Starts block with default start in the scope current at call time.
     */
    public static kotlinx.coroutines.Job launch(CoroutineRunner runner, kotlin.jvm.functions.Function2 block) {
        kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;
        return kotlinx.coroutines.BuildersKt.launch(runner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, start, block);
    }
}
