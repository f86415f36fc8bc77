package de.pellatec.truth;

import android.location.Location;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/**
 * Consumer that casts each value to Location and passes it to the continuation through N.
 */
public final class LocationConsumer implements Consumer {
    public final kotlinx.coroutines.o continuation;

    public LocationConsumer(kotlinx.coroutines.o continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Location fails here with ClassCastException.
        this.continuation.N((Location) obj);
    }

    public Consumer andThen(Consumer after) {
        return Consumer$_CC.$default$andThen(this, after);
    }
}
