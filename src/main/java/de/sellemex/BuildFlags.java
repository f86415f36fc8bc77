package de.sellemex;

import android.os.Build;

/**
 * The SDK's build switches and the platform levels it branches on.
 */
public interface BuildFlags {
    boolean INIT_FLAG = true;
    boolean DEBUG = false;
    boolean isOreo = Build.VERSION.SDK_INT >= 26;
    boolean isModernAndroid = Build.VERSION.SDK_INT >= 31;
    boolean supportsIsMock = Build.VERSION.SDK_INT >= 31;
    boolean mutableIntents = Build.VERSION.SDK_INT >= 31;
    boolean usesMutableFlag = Build.VERSION.SDK_INT >= 31;
    /** Scheduling through WorkManager (NCWork, NcmqServer) instead of the service and its alarm. */
    boolean useWorkManager = true;
    boolean serviceEnabled = true;
    /** The Awareness API is a stand-in here (play-services-awareness is not served). */
    boolean awarenessEnabled = false;
    boolean gmsActivityEnabled = true;
    boolean activityRecognitionEnabled = true;
    boolean PREFER_SIGNAL_RECORD = true;
    boolean USE_SIGNAL_STRENGTH_CELLS = true;
}
