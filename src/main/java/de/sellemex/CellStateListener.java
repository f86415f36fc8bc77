/*
 * Relays telephony callbacks for one SIM slot into shared state. A changed signal strength is
 * cached per slot in the owner's arrays, then pushed to the signal flags, to the controller's
 * monitor state, to a sampling check and to SysStateMonitor's last-signal fields. An unchanged
 * value only refreshes the slot's timestamp. Service-state changes go straight to
 * NetCheckController together with the slot index.
 */
package de.sellemex;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * One of these will be registered per SIM slot for general signal and state monitoring.
 * It is a PhoneStateListener implementation that relays updates to the CellSignalMonitor
 * instance.
 */
public final class CellStateListener extends PhoneStateListener
{
    public final CellSignalMonitor owner;
    /**
     * Index into the owner's per-slot arrays; it must be below their length or the signal callback
     * throws.
     */
    public final int slot;

    public CellStateListener(final CellSignalMonitor owner, final int slot)
    {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void onSignalStrengthsChanged(final SignalStrength sigStrength)
    {
        final long[] lastsignaltimes = this.owner.lastSignalTimes;
        final SignalStrength[] laststrengths = this.owner.lastSignalStrengths;

        // Null updates are dropped before any array is written.
        if (sigStrength == null) return;

        // When the value equals the cached one, only the time is refreshed, so the downstream
        // updates and sampling run just on real changes.
        if (sigStrength.equals(laststrengths[this.slot]))
        {
            lastsignaltimes[this.slot] = System.currentTimeMillis();
        }
        else
        {
            Log2.debugObject("New SS update on PhoneStateListener for slot " + this.slot,
                    "NCsysStateDevCells");
            laststrengths[this.slot] = sigStrength;
            lastsignaltimes[this.slot] = System.currentTimeMillis();
            TelephonyUtils.updateSignalFlags(sigStrength);
            NetCheckController.instance.monitorState.boostInfo(sigStrength, this.slot);
            NetCheckController.instance.checkAndSample();

            SysStateMonitor.INSTANCE.lastSignal = sigStrength;
            SysStateMonitor.INSTANCE.lastSignalTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onServiceStateChanged(final ServiceState sstate)
    {
        Log2.debugObject("Service state update on PhoneStateListener!", "NCsysStateDevCells");
        NetCheckController.onServiceStateChanged(sstate, this.slot);
    }

    @Override
    public final void onCellLocationChanged(final CellLocation location)
    {
    }
}
