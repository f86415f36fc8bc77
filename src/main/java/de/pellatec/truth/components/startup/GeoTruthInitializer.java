package de.pellatec.truth.components.startup;

import android.content.Context;

import androidx.startup.Initializer;

import de.pellatec.truth.GeoTruthConfigs;
import de.pellatec.truth.LocationSource;

import java.util.Collections;
import java.util.List;

/**
 * Builds GeoTruth's source from the app's config at the app's start (androidx.startup), so that
 * its start and stop (external.a) find it in GeoTruthManager.instance.
 */
public final class GeoTruthInitializer implements Initializer<LocationSource> {
    @Override
    public LocationSource create(Context context) {
        return new GeoTruthConfigs().getConfig(context.getApplicationContext());
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
