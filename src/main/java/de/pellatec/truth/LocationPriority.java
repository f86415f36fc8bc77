package de.pellatec.truth;

import com.google.android.gms.internal.ads.ht0;

/**
 * Four shared priorities numbered 0 to 3, each built with second argument 2.
 */
public final class LocationPriority extends ht0 {
    public static final LocationPriority passive = new LocationPriority(0, 2);
    public static final LocationPriority highAccuracy = new LocationPriority(1, 2);
    public static final LocationPriority lowPower = new LocationPriority(2, 2);
    public static final LocationPriority noPower = new LocationPriority(3, 2);

    public LocationPriority(int arg, int delta) {
        super(arg, delta);
    }
}
