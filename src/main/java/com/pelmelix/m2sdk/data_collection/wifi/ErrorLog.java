package com.pelmelix.m2sdk.data_collection.wifi;

import android.util.Log;

/**
 * The SDK's error log: a caught exception goes to the Android log.
 */
public final class ErrorLog {
    public static void log(Throwable t) {
        Log.e("ErrorLog", String.valueOf(t), t);
    }
}
