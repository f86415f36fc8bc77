package de.pellatec.truth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that feeds every value from the source through a LocationFlowCollector, which wraps the
 * downstream collector and the transform.
 */
public final class TransformingFlow2 implements Flow {
    public final TransformingFlow source;
    public final LocationUpdateManager transform;

    public TransformingFlow2(TransformingFlow source, LocationUpdateManager transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new LocationFlowCollector(collector, this.transform), continuation);
        // The suspension marker is passed through so the caller suspends; any other completion is
        // reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
