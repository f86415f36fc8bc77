/*
 * Turns an Android GSM cell reading into the project's record form. fillFromCellInfo reads a
 * CellInfoGsm and passes the normalized values to RecordBuffer. buildCellInfoRecord and
 * buildSignalRecord instead return a CellInfo2, and both go through the static buildGsmRecord.
 * Each reader picks its source per SDK level and uses TelephonyUtils helpers to convert platform
 * sentinels, so absent values arrive as NO_VALUE, Integer.MIN_VALUE or Long.MIN_VALUE. The shared
 * INSTANCE holds no state.
 */
package de.sellemex;

import static de.sellemex.TelephonyUtils.NO_VALUE;
import static de.sellemex.TelephonyUtils.clampShort;
import static de.sellemex.TelephonyUtils.getShortFromMap;
import static de.sellemex.TelephonyUtils.normalizeDbm;
import static de.sellemex.TelephonyUtils.toNullableInt;
import static de.sellemex.TelephonyUtils.toShort;
import static de.sellemex.TelephonyUtils.validLong;
import static de.sellemex.TelephonyUtils.validOrMin;

import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.TelephonyManager;

import de.dalnevia.data.impl.CellInfo2;

public final class GsmRecordReader implements CellInfoReader {
    public static final GsmRecordReader INSTANCE = new GsmRecordReader();

    /**
     * Only the GSM positions come from the arguments. The generation is fixed to GSM, the
     * remaining positions get NO_VALUE, Integer.MIN_VALUE, TriState.UNKNOWN, Long.MIN_VALUE or
     * null, the restricted state is NONE, and the latest monitor result is fetched from
     * NetCheckController on each call.
     */
    public static CellInfo2 buildGsmRecord(final int slotIndex, final String mcc, final String mnc,
                                    final String networkName, final NetworkType2 techn,
                                    final int cellId,
                                    final short rssi,
                                    final short ber,
                                    final int lac,
                                    final int arfcn,
                                    final short bsic,
                                    final int sourceIndex,
                                    final MeasurementType sampleSource,
                                    final ConnectionStatus status) {
        // Widens the cell id while keeping the int missing marker as the long one:
        // Integer.MIN_VALUE becomes Long.MIN_VALUE, while 4321 stays 4321.
        long cellIdValue = cellId == Integer.MIN_VALUE ? Long.MIN_VALUE : cellId;
        return new CellInfo2(
                (byte) slotIndex,
                techn,
                NetworkGeneration.GSM,
                networkName,
                mcc,
                mnc,
                rssi,
                NO_VALUE,
                cellIdValue,
                arfcn,
                lac,
                ber,
                bsic,
                NO_VALUE,
                NO_VALUE,
                NO_VALUE,
                NO_VALUE,
                NO_VALUE,
                Integer.MIN_VALUE,
                NO_VALUE,
                NO_VALUE,
                NO_VALUE,
                Integer.MIN_VALUE,
                TriState.UNKNOWN,
                TriState.UNKNOWN,
                TriState.UNKNOWN,
                RestrictedState.NONE,
                NetCheckController.getRecentMonitorResult(),
                TriState.UNKNOWN,
                Long.MIN_VALUE,
                null,
                null,
                sourceIndex,
                sampleSource,
                status);
    }

    /**
     * The cast throws ClassCastException for any CellInfo that is not GSM. The normalized values
     * go to RecordBuffer rather than being returned.
     */
    @Override
    public void fillFromCellInfo(final CellInfo cellInfo, final TelephonyManager manager) {
        CellInfoGsm cell = (CellInfoGsm) cellInfo;
        boolean r12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        CellIdentityGsm ident = cell.getCellIdentity();
        assert ident != null;
        CellSignalStrengthGsm signal = cell.getCellSignalStrength();
        assert signal != null;
        // From R on the RSSI getter is read, before that getDbm; normalizeDbm turns 85 into -85
        // and the unavailable sentinel into NO_VALUE.
        final short dbm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? normalizeDbm(signal.getRssi()) : normalizeDbm(signal.getDbm());
        int cellId = ident.getCid();
        // Cell ids outside 1..65534 become Long.MIN_VALUE, so 0, 65535 and the unavailable
        // sentinel are all treated as missing.
        long cellId2 = validLong(cellId, 65535);
        // The bit error rate is read only above Q. Only the unavailable sentinel is filtered here,
        // with no 0..7 range check.
        final short gsmErrorBit = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? toShort(signal.getBitErrorRate()) : NO_VALUE;
        // ARFCN and BSIC are read only from N on; the ARFCN must lie in 1..65534 and the BSIC in
        // 0..63, otherwise the missing marker is used.
        int arfcn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? validOrMin(ident.getArfcn(), 65535) : Integer.MIN_VALUE;
        final short bsic = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? clampShort(ident.getBsic(), (short) 0, (short) 63) : NO_VALUE;

        // From P on the identity supplies MCC and MNC strings. Earlier, the integers are converted
        // and the MNC is padded using the MCC, so the MCC has to be computed first.
        String mcc = r12 ? ident.getMccString() : CarrierUtil.nonZeroToString(ident.getMcc());
        String mnc = r12 ? ident.getMncString() : CarrierUtil.formatPaddedInt(ident.getMnc(), mcc);
        int lac = toNullableInt(ident.getLac());
        // Connection status is read only from P on; before that it is UNKNOWN.
        ConnectionStatus status = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ConnectionStatus.fromCode(cell.getCellConnectionStatus()) : ConnectionStatus.UNKNOWN;
        RecordBuffer.addRecord(NetworkGeneration.GSM, mcc, mnc,  dbm, NO_VALUE, cellId2, arfcn, lac, gsmErrorBit, bsic, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, status);
    }

    /**
     * A non-null signal argument replaces the strength stored in the CellInfo and must be a
     * CellSignalStrengthGsm. The ordinal becomes the record's source index, and the source is
     * CELL_INFO.
     */
    public CellInfo2 buildCellInfoRecord(final int slotIndex, final TelephonyManager manager, final CellInfo cellInfo, final CellSignalStrength signal, final int ordinal) {
        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
        boolean r12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        // True from Q on, one level above the P check held in r12.
        boolean p = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
        assert cellIdentity != null;
        CellSignalStrengthGsm signalStrength = signal == null ? cellInfoGsm.getCellSignalStrength() : (CellSignalStrengthGsm) signal;
        assert signalStrength != null;
        int frequencyValue = Integer.MIN_VALUE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            frequencyValue = validOrMin(cellIdentity.getArfcn(), 65535);
        }
        short bsicValue = NO_VALUE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bsicValue = TelephonyUtils.clampShort(cellIdentity.getBsic(), (short) 0, (short) 63);
        }
        short ber;
        // Both branches clamp the bit error rate to 0..7, so 99 becomes NO_VALUE. The text path
        // needs a "ber=" entry in the strength's string form; without it the value is NO_VALUE.
        if (p) {
            ber = TelephonyUtils.clampShort(signalStrength.getBitErrorRate(), (short) 0, (short) 7);
        } else {
            // older versions: read the bit error rate from the text form
            ber = TelephonyUtils.clampShort(getShortFromMap(TelephonyUtils.parseKeyValues(signalStrength.toString()), "ber"), (short) 0, (short) 7);
        }
        short dbm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? normalizeDbm(signalStrength.getRssi()) : normalizeDbm(signalStrength.getDbm());
        String mcc = r12 ? cellIdentity.getMccString() : CarrierUtil.nonZeroToString(cellIdentity.getMcc());
        String mnc = r12 ? cellIdentity.getMncString() : CarrierUtil.formatPaddedInt(cellIdentity.getMnc(), mcc);
        String networkName = com.google.android.gms.common.wrappers.b.g(cellIdentity.toString());
        ConnectionStatus status = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ConnectionStatus.fromCode(cellInfoGsm.getCellConnectionStatus()) : ConnectionStatus.UNKNOWN;
        // When the k check on the name taken from the identity text returns true, the manager's
        // network operator name replaces it.
        if (com.google.android.gms.common.wrappers.b.k(networkName)) {
            networkName = manager.getNetworkOperatorName();
        }
        NetworkType2 network = Connectivity.getNetworkType(manager);
        assert network != null;
        // Cell id and LAC lose only the unavailable sentinel here. Unlike fillFromCellInfo, no
        // 1..65534 range check is applied.
        return buildGsmRecord(
                slotIndex,
                mcc,
                mnc,
                networkName,
                network,
                TelephonyUtils.toNullableInt(cellIdentity.getCid()),
                dbm, ber,
                TelephonyUtils.toNullableInt(cellIdentity.getLac()),
                frequencyValue,
                bsicValue,
                ordinal,
                MeasurementType.CELL_INFO,
                status);
    }

    /**
     * Builds a record from a bare signal strength with no CellInfo. Identity comes from the legacy
     * CellLocation, operator data comes from the manager, BSIC is always missing, status is
     * UNKNOWN, and the source is CELL_SIGNAL_STRENGTH.
     */
    public CellInfo2 buildSignalRecord(int slotIndex, TelephonyManager manager, CellSignalStrength signal, int ordinal) {
        assert signal != null;
        CellSignalStrengthGsm signalStrength = (CellSignalStrengthGsm) signal;
        // Null when fine-location permission is missing, or when several SIMs are active and the
        // slot is not the default subscription's.
        CellLocation location = TelephonyUtils.getCellLocationForSim(manager, slotIndex);
        int cellId = Connectivity.getCid(location);
        int lac = Connectivity.getLac(location);
        // The ARFCN position of the record is filled from this state's channel number.
        NrCellState nrState = new NrCellState(slotIndex);
        short dbm = NO_VALUE;
        // RSSI is preferred from R on. If it is missing the code falls back to getDbm, which is
        // also the only source before R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dbm = normalizeDbm(signalStrength.getRssi());
        }
        if (dbm == NO_VALUE) {
            dbm = normalizeDbm(signalStrength.getDbm());
        }
        final String mcc = Connectivity.getMcc(manager);
        final String mnc = Connectivity.getMnc(manager);
        final String operatorName = manager.getNetworkOperatorName();
        final NetworkType2 network = Connectivity.getNetworkType(manager);
        assert network != null;
        // After the cast, values outside 0..7, such as 99, become NO_VALUE.
        short ber = (short) signalStrength.getBitErrorRate();
        ber = (ber > 7 || ber < 0) ? NO_VALUE : ber;
        return buildGsmRecord(
                slotIndex, mcc, mnc,
                operatorName,
                network,
				cellId,
                dbm, ber, lac, nrState.channelNumber, NO_VALUE,
                ordinal,
                MeasurementType.CELL_SIGNAL_STRENGTH,
                ConnectionStatus.UNKNOWN);
    }
}
