/*
 * Common contract for per-technology cell readers: one method takes a CellInfo and returns
 * nothing, and two build a CellInfo2, either from a CellInfo with an optional signal or from a
 * signal strength alone.
 */
package de.sellemex;

import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import de.dalnevia.data.impl.CellInfo2;

public interface CellInfoReader {
    void fillFromCellInfo(CellInfo cellInfo, TelephonyManager manager);

    CellInfo2 buildCellInfoRecord(int slotIndex, TelephonyManager manager, CellInfo cell, CellSignalStrength signal, int ordinal);

    CellInfo2 buildSignalRecord(int slotIndex, TelephonyManager manager, CellSignalStrength signal, int source);
}
