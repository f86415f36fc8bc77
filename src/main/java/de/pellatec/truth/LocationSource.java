package de.pellatec.truth;

import android.location.Location;

/**
 * Results of query, handleExternalEvent and processLocation are untyped Objects.
 */
public interface LocationSource {
    Object handleExternalEvent(de.pellatec.truth.external.ExternalEvent event);
    Object query(LocationQuery locationQuery);
    TimingConfig getClientSettings();
    kotlinx.coroutines.Job getJob();
    void stop();
    Object processLocation(Location location, LocationCallbackData locationCallbackData);
}
