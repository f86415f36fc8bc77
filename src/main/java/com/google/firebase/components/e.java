/*
 * Wraps one of three deferred static calls in a Runnable, picking the call from the constructor's
 * integer kind and passing the two stored objects as its arguments.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

// Runs one of several deferred tasks, selected by a.
public final class e implements Runnable {

    public final int a;

    public final Object c;

    public final Object b;

    public e(Object first, int kind, Object second) {
        this.a = kind;
        this.c = first;
        this.b = second;
    }

    @Override
    public final void run() {
        // Kind 0 calls ComponentRuntime.b and kind 1 calls ComponentRuntime.d. Any other kind
        // casts c to a map entry and b to an Event for EventBus.a.
        int i = this.a;
        if (i == 0) {
            ComponentRuntime.b((OptionalProvider) this.c, (Provider) this.b);
        } else if (i != 1) {
            Map.Entry entry = (Map.Entry) this.c;
            Event event = (Event) this.b;
            EventBus.a(entry, event);
        } else {
            ComponentRuntime.d((LazySet) this.c, (Provider) this.b);
        }
    }
}
