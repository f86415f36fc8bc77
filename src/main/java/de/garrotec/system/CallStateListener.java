package de.garrotec.system;

import android.telephony.PhoneStateListener;

public final class CallStateListener extends PhoneStateListener
{
    public final CallStateMonitor owner;

    public CallStateListener(CallStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(final int n, final String s) {
        final CallStateMonitor owner = this.owner;
        // the first callback only activates the monitor
        if (!CallStateMonitor.isCallActive(owner)) {
            CallStateMonitor.setCallActive(owner);
        }
        else {
            // The time is taken on the callback thread before queueing, so queue delay does not
            // shift it.
            final Runnable runnable = new CallStateTask(this, System.currentTimeMillis(), n, s);
            CallStateMonitor.getExecutor(owner).execute(runnable);
        }
    }
}
