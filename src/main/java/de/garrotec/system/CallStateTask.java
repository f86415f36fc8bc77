package de.garrotec.system;

/**
 * Carries one call state change, with the time it was reported, to onCallStateUpdate on the
 * monitor's executor thread.
 */
public final class CallStateTask implements Runnable
{
    public final CallStateListener listener;
    public final long timestamp;
    public final int state;
    public final String incomingNumber;

    public CallStateTask(CallStateListener listener, long timestamp, int state, String incomingNumber) {
        this.listener = listener;
        this.timestamp = timestamp;
        this.state = state;
        this.incomingNumber = incomingNumber;
    }

    @Override
    public final void run() {
        CallStateMonitor.onCallStateUpdate(this.listener.owner, this.timestamp, this.state, this.incomingNumber);
    }
}
