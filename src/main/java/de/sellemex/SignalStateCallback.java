/*
 * TelephonyCallback for one SIM slot. Service-state changes go straight to NetCheckController. A
 * signal strength that differs from the last one stored for the slot is saved with its time in the
 * owner's per-slot arrays, updates the signal flags, boosts the monitor state and triggers a
 * sampling check. It is then mirrored into SysStateMonitor as the latest signal.
 */
package de.sellemex;

import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

public final class SignalStateCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener, TelephonyCallback.ServiceStateListener
{
public final CellSignalMonitor owner;
public final int slot;

public SignalStateCallback(final CellSignalMonitor owner, final int slot)
{
    this.owner = owner;
    this.slot = slot;
}

@Override
public final void onServiceStateChanged(final ServiceState serviceState)
{
    Log2.debugObject("Service state update on TelephonyCallback!", "NCsysStateDevCells");

    NetCheckController.onServiceStateChanged(serviceState, slot);
}

@Override
public final void onSignalStrengthsChanged(final SignalStrength signalStrength)
{
    // Skipping null and unchanged readings avoids repeated sampling; slot must be a valid index
    // into the owner's arrays.
    if (signalStrength == null || signalStrength.equals(owner.lastSignalStrengths[slot])) return;

    Log2.debugObject("New SS update on SignalStrengthsListener for slot " + slot, "NCsysStateDevCells");
    owner.lastSignalStrengths[slot] = signalStrength;
    owner.lastSignalTimes[slot] = System.currentTimeMillis();
    TelephonyUtils.updateSignalFlags(signalStrength);
    NetCheckController.instance.monitorState.boostInfo(signalStrength, slot);
    NetCheckController.instance.checkAndSample();
    SysStateMonitor.INSTANCE.lastSignal = signalStrength;
    SysStateMonitor.INSTANCE.lastSignalTime = System.currentTimeMillis();
}
}
