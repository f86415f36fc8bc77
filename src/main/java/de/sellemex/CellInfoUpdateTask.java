package de.sellemex;

import android.telephony.TelephonyManager;

import com.google.android.gms.internal.measurement.p4;

import java.util.TimerTask;

/**
 * Timer task to request cell info updates.
 */
public final class CellInfoUpdateTask extends TimerTask
{
    /**
     * Gets called if the TimerTask is run.
     * This will attempt to run a cell info update request, and if more than one
     * TelephonyManager objects are available (for multiple SIM slots), it will request
     * a cell info update on the 2nd TelephonyManager as well.
     */
    @Override
    public final void run()
    {

        // Failures are only logged, since an exception escaping run() would end the Timer thread
        // and stop all later requests. A failure on slot 0 also skips slot 1.
        try
        {
            TelephonyManager telephony = p4.a(0);
            telephony.requestCellInfoUpdate(p4.b_3.getMainExecutor(), new CellInfoListener(0));

            // Slot 1 is asked only when present, and each listener carries its slot index.
            if (p4.a(1) != null)
            {
                telephony = p4.a(1);
                telephony.requestCellInfoUpdate(p4.b_3.getMainExecutor(), new CellInfoListener(1));
            }
        }
        catch (Exception x)
        {
            Log2.debugObject("Error in cellInfoUpdateRequest - " + x.getLocalizedMessage(),
                    "NCsysStateDevCells");
        }
    }
}
