package de.pellatec.truth;

import com.google.android.gms.internal.ads.ht0;

public interface LocationSettings {
    boolean isAvailable();
    boolean isEnabled();
    boolean isGranted();
    /**
     * Accepts any two ht0 values, such as priorities or granularities.
     */
    boolean isMoreAccurate(ht0 first, ht0 second);
}
