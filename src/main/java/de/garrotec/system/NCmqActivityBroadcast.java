package de.garrotec.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.measurement.internal.b3;

import de.sellemex.ActivityMonitor;
import de.sellemex.BuildFlags;
import de.sellemex.Log2;
import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import de.sellemex.SpeedTestApp;

/**
 * Handles Awareness fence broadcasts and triggers a sample check while the app is enabled.
 */
public class NCmqActivityBroadcast extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context p1, final Intent p2) {
        if (BuildFlags.DEBUG) {
            NcmqServer.getInstance();
        }
        if (p2 != null) {
            final ActivityMonitor instance = ActivityMonitor.INSTANCE;
            // Updated for every non-null intent, even when the app is disabled.
            ActivityMonitor.lastUpdateTime = System.currentTimeMillis();
            if (SpeedTestApp.isEnabled()) {
                final FenceState extract = FenceState.extract(p2);
                Log2.debug("NCsysStateDevActivity2", "Fence: %s (%d)", extract.getFenceKey(), extract.getCurrentState());
                final NetCheckController instance2 = NetCheckController.instance;
                if (instance2 != null) {
                    instance2.checkAndSample();
                }
                else {
                    new Handler().postDelayed(new b3(12, instance2), 500L);
                }
            }
        }
    }
}
