/*
 * Sends task outcomes to LocationCollector handlers. G forwards a failure Exception and d forwards
 * a success result, each together with the stored callback, and kind picks the handler.
 */
package com.quabebex.client.datacollectors;

import com.google.android.gms.tasks.f;
import com.google.android.gms.tasks.g;

import kotlin.jvm.functions.l;

public final class TaskCallbackAdapter implements g, f {
    public final int kind;
    public final l callback;

    public TaskCallbackAdapter(int kind, l callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void G(Exception e) {
        // Kind 1 selects the last-known-location handler; every other kind, including 0, takes the
        // current-location failure path.
        switch (kind) {
            case 1:
                LocationCollector.onLastKnownLocationFailure(this.callback, e);
                return;
            default:
                LocationCollector.onCurrentLocationFailure(this.callback, e);
                return;
        }
    }

    @Override
    public void d(Object obj) {
        // Only kind 0 takes the current-location path here, so a kind other than 0 or 1 pairs a
        // current-location failure handler with a last-known success handler.
        switch (kind) {
            case 0:
                LocationCollector.onCurrentLocationSuccess(this.callback, obj);
                return;
            default:
                LocationCollector.onLastKnownLocationSuccess(this.callback, obj);
                return;
        }
    }
}
