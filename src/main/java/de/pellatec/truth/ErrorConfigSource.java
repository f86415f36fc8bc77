package de.pellatec.truth;

import android.location.Location;
import android.util.Log;

/**
 * The source GeoTruth runs on when its config is missing or can't be built: every request ends
 * with the reason, as a MessageState, and nothing is fetched or looked up.
 */
public final class ErrorConfigSource implements LocationSource {
    public final String message;

    public ErrorConfigSource(String message) {
        this.message = message;
    }

    @Override
    public Object handleExternalEvent(de.pellatec.truth.external.ExternalEvent event) {
        Log.w("geo-truth", event + " ignored: " + message);
        return new MessageState(message);
    }

    @Override
    public Object query(LocationQuery locationQuery) {
        return new MessageState(message);
    }

    @Override
    public TimingConfig getClientSettings() {
        throw new IllegalStateException(message);
    }

    @Override
    public kotlinx.coroutines.Job getJob() {
        return null;
    }

    @Override
    public void stop() {
    }

    @Override
    public Object processLocation(Location location, LocationCallbackData locationCallbackData) {
        return new MessageState(message);
    }
}
