package de.pellatec.truth;

/**
 * The GeoTruth config that gt_config holds: the DE API's host and keys, and the timing settings.
 */
public final class CompositeKey {
    public final com.google.android.gms.internal.consent_sdk.v api;
    public final TimingConfig settings;

    public CompositeKey(com.google.android.gms.internal.consent_sdk.v api, TimingConfig settings) {
        this.api = api;
        this.settings = settings;
    }
}
