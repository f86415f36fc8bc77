package de.pellatec.truth;

import android.location.Location;

import java.util.function.Consumer;

/**
 * Consumer that casts each value to Location and passes it to the continuation through complete.
 */
public final class LocationConsumer implements Consumer {
    public final kotlinx.coroutines.CompletableDeferred continuation;

    public LocationConsumer(kotlinx.coroutines.CompletableDeferred continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Location fails here with ClassCastException.
        this.continuation.complete((Location) obj);
    }
}
