package de.pellatec.truth;

import com.google.android.gms.common.api.j;

import kotlin.collections.p;

/**
 * Checks if a Google Play Services API exception carries one of the listed status codes.
 */
public final class ApiRetryChecker {
    /**
     * Any other throwable, including null, is reported as not retryable.
     */
    public static boolean isRetryable(Throwable error) {
        boolean retryable = false;
        if (error instanceof j) {
            // Only these status codes count; any other code returns false.
            Integer[] retryableCodes = {8, 17, 19, 20, 22};
            retryable = p.V(retryableCodes).contains(((j) error).a_3.getStatusCode());
        }
        return retryable;
    }
}
