/*
 * Collects its upstream through a wrapping collector, androidx.datastore.core.t, built around the
 * downstream collector. The wrapper's int argument is 1, 2 or 3 for kind 0, kind 1 or any other
 * kind, so values reach the downstream collector only through that wrapper.
 */
package de.pellatec.truth;

public final class TransformingFlow implements kotlinx.coroutines.flow.h {

    public final int kind;
    public final kotlinx.coroutines.flow.h upstream;

    public TransformingFlow(kotlinx.coroutines.flow.h upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.i collector, kotlin.coroutines.d continuation) {
        switch (kind) {
            case 0: {
                Object collect = this.upstream.collect(new androidx.datastore.core.t(collector, 1), continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so that the caller suspends;
                // any other upstream return is replaced by the constant kotlin.w.a.
                if (collect != kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED) {
                    return kotlin.w.a;
                }
                return collect;
            }
            case 1: {
                Object collect = this.upstream.collect(new androidx.datastore.core.t(collector, 2), continuation);
                if (collect != kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED) {
                    return kotlin.w.a;
                }
                return collect;
            }
            // Every kind other than 0 and 1, negative ones included, takes this branch.
            default: {
                Object collect = this.upstream.collect(new androidx.datastore.core.t(collector, 3), continuation);
                if (collect != kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED) {
                    return kotlin.w.a;
                }
                return collect;
            }
        }
    }
}
