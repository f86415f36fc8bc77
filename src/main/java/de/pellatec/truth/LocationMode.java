package de.pellatec.truth;

import com.google.android.gms.internal.ads.ht0;

/**
 * Pairs a ModeBase with an ht0 priority level.
 */
public interface LocationMode {
    ModeBase getMode();

    ht0 getPriority();
}
