package com.google.android.gms.ads.internal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.sellemex.NetCheckController;
import de.sellemex.ScreenUsageTracker;
import de.sellemex.StateSnapshot;

/**
 * Netcheck broadcast receivers: kind 2 counts the screen going on and off and the user being
 * present; kind 3 takes a sample, if one is due, when new Wi-Fi scan results are there.
 */
public final class k0 extends BroadcastReceiver {
    public final int a;

    public k0(int kind) {
        a = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (a) {
            case 2:
                // the time so far belongs to the state before this change
                ScreenUsageTracker.updateUsage(System.currentTimeMillis());
                StateSnapshot state = ScreenUsageTracker.state;
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    state.enabled = true;
                    state.signalLevel++;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    state.enabled = false;
                    state.active = false;
                    state.cellCount++;
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    state.active = true;
                    state.networkType++;
                }
                if (NetCheckController.isInitialized())
                    NetCheckController.instance.applyMonitoringState(state.enabled);
                break;
            case 3:
                if (NetCheckController.isInitialized())
                    NetCheckController.instance.checkAndSample();
                break;
        }
    }
}
