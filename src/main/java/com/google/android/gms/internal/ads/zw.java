package com.google.android.gms.internal.ads;

import de.garrotec.system.CallStateMonitor;

/**
 * Carries one PHONE_STATE broadcast (state text, time, number) to the call monitor's update.
 */
public final class zw implements Runnable {
    public final CallStateMonitor a;
    public final String b;
    public final long c;
    public final String d;

    public zw(CallStateMonitor monitor, String state, long time, String number) {
        a = monitor;
        b = state;
        c = time;
        d = number;
    }

    @Override
    public final void run() {
        CallStateMonitor.onCallStateUpdate(a, c, a.getStateInt(b), d);
    }
}
