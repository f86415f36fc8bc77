package de.pellatec.truth;

import com.google.android.gms.internal.ads.ht0;

/**
 * Three shared granularities numbered 1 to 3, each built with second argument 3.
 */
public final class LocationGranularity extends ht0 {
    public static final LocationGranularity fineLevel = new LocationGranularity(1, 3);
    public static final LocationGranularity coarseLevel = new LocationGranularity(2, 3);
    public static final LocationGranularity noneLevel = new LocationGranularity(3, 3);

    public LocationGranularity(int alpha, int beta) {
        super(alpha, beta);
    }
}
