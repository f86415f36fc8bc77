package de.pellatec.truth;

import com.google.android.gms.common.api.ApiException;

import kotlin.collections.CollectionsKt;

/**
 * Checks if a Google Play Services API exception carries one of the listed status codes.
 */
public final class ApiRetryChecker {
    /**
     * Any other throwable, including null, is reported as not retryable.
     */
    public static boolean isRetryable(Throwable error) {
        boolean retryable = false;
        if (error instanceof ApiException) {
            // Only these status codes count; any other code returns false.
            Integer[] retryableCodes = {8, 17, 19, 20, 22};
            retryable = CollectionsKt.listOf(retryableCodes).contains(((ApiException) error).getStatusCode());
        }
        return retryable;
    }
}
