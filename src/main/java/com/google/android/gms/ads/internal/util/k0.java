package com.google.android.gms.ads.internal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.sellemex.NetCheckController;

/**
 * Netcheck broadcast receivers: kind 3 takes a sample, if one is due, when new Wi-Fi scan results
 * are there.
 */
public final class k0 extends BroadcastReceiver {
    public final int a;

    public k0(int kind) {
        a = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (a) {
            case 3:
                if (NetCheckController.isInitialized())
                    NetCheckController.instance.checkAndSample();
                break;
        }
    }
}
