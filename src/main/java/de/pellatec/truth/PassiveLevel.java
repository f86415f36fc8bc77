package de.pellatec.truth;

import com.google.android.gms.internal.ads.ht0;

/**
 * Single shared level, built with arguments 0 and 3.
 */
public final class PassiveLevel extends ht0 {
    public static final PassiveLevel lowest = new PassiveLevel(0, 3);

    public PassiveLevel(int beta, int epsilon) {
        super(beta, epsilon);
    }
}
