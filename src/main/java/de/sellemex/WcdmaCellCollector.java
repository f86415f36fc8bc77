/*
 * Turns Android WCDMA cell data into cell records through one shared INSTANCE. buildCellInfoRecord
 * reads a CellInfoWcdma, and buildSignalRecord reads a bare signal strength plus the slot's cell
 * location and TelephonyManager values. Both pass their values to buildWcdmaCell, which adds the
 * slot's NrCellState and NetCheckController.getRecentMonitorResult(). fillFromCellInfo instead
 * adds a row to RecordBuffer. Values WCDMA does not provide are passed as -32768 or a MIN_VALUE.
 */
package de.sellemex;

import android.os.Build;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import de.dalnevia.data.impl.CellInfo2;

import java.util.ArrayList;
import java.util.HashMap;

public final class WcdmaCellCollector implements CellInfoReader {
	public static final WcdmaCellCollector INSTANCE;

	static {
		INSTANCE = new WcdmaCellCollector();
	}

	public static CellInfo2 buildWcdmaCell(int slot, String mcc, String mnc, String operatorName, NetworkType2 networkType, int cellId, short signalStrength, short ber, int lac, short psc, int channelNumber, TelephonyManager telMgr, int index, MeasurementType source, ConnectionStatus connStatus) {
		// Integer.MIN_VALUE becomes Long.MIN_VALUE so the missing marker survives widening; a
		// plain cast would give -2147483648L.
		final long cid = cellId == Integer.MIN_VALUE ? Long.MIN_VALUE : (long)cellId;
		// The slot's NrCellState supplies the ENDC, NR, restriction, mode and carrier aggregation
		// fields of the record.
		final NrCellState nrCellState = new NrCellState(slot);

		Log2.debug("NCsysStateDevCellsWcdma", "5G: " + nrCellState);
		// Throws NullPointerException when the controller instance is not set.
		NetCheckController.instance.getClass();
		final Boolean rsrpMon = NetCheckController.getRecentMonitorResult();
		
		// -32768 and the MIN_VALUE constants mark values that are not available
		return new CellInfo2((byte)slot, networkType, NetworkGeneration.WCDMA, operatorName, mcc, mnc, signalStrength, (short) -32768, cid, channelNumber, lac, ber, (short) -32768, psc, (short) -32768, (short) -32768, (short) -32768, (short) -32768, Integer.MIN_VALUE, (short) -32768, (short) -32768, (short) -32768, Integer.MIN_VALUE, nrCellState.endcAvail, nrCellState.nrAvail, nrCellState.dcNrRestricted, nrCellState.nrMode, rsrpMon, nrCellState.carrierAggregation, Long.MIN_VALUE, null, null, index, source, connStatus);
	}
	
	@Override
	public final void fillFromCellInfo(CellInfo cellInfo, TelephonyManager telMgr) {
		final CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
		
		// getMccString, getMncString and getCellConnectionStatus need API 28, and getUarfcn needs
		// API 24. Below 28, MCC and MNC come from the integer getters through CarrierUtil and the
		// status is UNKNOWN; below 24, the channel is Integer.MIN_VALUE.
		final boolean canParseHumanCarrierInfos = Build.VERSION.SDK_INT >= 28;
		
		final CellIdentityWcdma cellIdentity = cellInfoWcdma.getCellIdentity();
		cellIdentity.getClass();
		final short psc = TelephonyUtils.toShort(cellIdentity.getPsc());
		
		final CellSignalStrengthWcdma cellSignalStrength = cellInfoWcdma.getCellSignalStrength();
		cellSignalStrength.getClass();
		// Unlike buildCellInfoRecord, this path uses toShort on the raw dBm and toNullableInt on
		// the UARFCN, and telMgr is not used.
		final short signalStrength = TelephonyUtils.toShort(cellSignalStrength.getDbm());
		
		final int channelNumber;
		if (Build.VERSION.SDK_INT >= 24) {
			channelNumber = TelephonyUtils.toNullableInt(cellIdentity.getUarfcn());
		} else {
			channelNumber = Integer.MIN_VALUE;
		}
		
		final String mcc;
		if (canParseHumanCarrierInfos) {
			mcc = cellIdentity.getMccString();
		} else {
			mcc = CarrierUtil.nonZeroToString(cellIdentity.getMcc());
		}
		final String mnc;
		if (canParseHumanCarrierInfos) {
			mnc = cellIdentity.getMncString();
		} else {
			mnc = CarrierUtil.formatPaddedInt(cellIdentity.getMnc(), mcc);
		}
		
		// LAC is checked against 65535 and CID against 268435455; the CID is kept as a long here
		// but as an int in buildCellInfoRecord.
		final int validLac = TelephonyUtils.validOrMin(cellIdentity.getLac(), 65535);
		final long validCid = TelephonyUtils.validLong(cellIdentity.getCid(), 268435455);
		final ConnectionStatus cellConnStatus;
		if (Build.VERSION.SDK_INT >= 28) {
			cellConnStatus = ConnectionStatus.fromCode(cellInfoWcdma.getCellConnectionStatus());
		} else {
			cellConnStatus = ConnectionStatus.UNKNOWN;
		}
		
		final ArrayList records = RecordBuffer.generationColumn;
		RecordBuffer.addRecord(NetworkGeneration.WCDMA, mcc, mnc, signalStrength, (short) -32768, validCid, channelNumber, validLac, (short) -32768, (short) -32768, psc, (short) -32768, (short) -32768, (short) -32768, (short) -32768, (short) -32768, (short) -32768, (short) -32768, (short) -32768, cellConnStatus);
	}

	@Override
	public final CellInfo2 buildCellInfoRecord(int slot, TelephonyManager telMgr, CellInfo cellInfo, CellSignalStrength cellSignalStrength, int index) {
		final CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
		
		boolean canParseHumanCarrierInfos = Build.VERSION.SDK_INT >= 28;
		
		final CellIdentityWcdma wcdmaIdentity = wcdma.getCellIdentity();
		wcdmaIdentity.getClass();
		final CellSignalStrengthWcdma wcdmaStrength;
		// A passed strength replaces the one inside cellInfo and must be a
		// CellSignalStrengthWcdma, otherwise the cast throws ClassCastException.
		if (cellSignalStrength == null) {
			wcdmaStrength = wcdma.getCellSignalStrength();
		} else {
			wcdmaStrength = (CellSignalStrengthWcdma)cellSignalStrength;
		}
		wcdmaStrength.getClass();
		
		final int channelNumber;
		if(Build.VERSION.SDK_INT >= 24) {
			channelNumber = TelephonyUtils.validOrMin(wcdmaIdentity.getUarfcn(), 65535);
		} else {
			channelNumber = Integer.MIN_VALUE;
		}
		
		final int validCid = TelephonyUtils.validOrMin(wcdmaIdentity.getCid(), 268435455);
		final int validLac = TelephonyUtils.validOrMin(wcdmaIdentity.getLac(), 65535);
		// The scrambling code goes through clampShort with bounds 0 and 511.
		final short safePsc = TelephonyUtils.clampShort(wcdmaIdentity.getPsc(), (short)0, (short)511);

		// BER is read from the "ber" key of the key-value pairs parsed from the strength's
		// toString.
		final HashMap signalValues0 = TelephonyUtils.parseKeyValues(wcdmaStrength.toString());
		final short signalStrength = TelephonyUtils.normalizeDbm(wcdmaStrength.getDbm());
		
		final String mcc;
		if (canParseHumanCarrierInfos) {
			mcc = wcdmaIdentity.getMccString();
		} else {
			mcc = CarrierUtil.nonZeroToString(wcdmaIdentity.getMcc());
		}
		final String mnc;
		if (canParseHumanCarrierInfos) {
			mnc = wcdmaIdentity.getMncString();
		} else {
			mnc = CarrierUtil.formatPaddedInt(wcdmaIdentity.getMnc(), mcc);
		}

		final short ber = TelephonyUtils.getShortFromMap(signalValues0, "ber");
		final String s0 = wcdmaIdentity.toString();
		s0.getClass();
		final String op = com.google.android.gms.common.wrappers.b.g(s0);
		final ConnectionStatus cellConnStatus;
		if (Build.VERSION.SDK_INT >= 28) {
			cellConnStatus = ConnectionStatus.fromCode(wcdma.getCellConnectionStatus());
		} else {
			cellConnStatus = ConnectionStatus.UNKNOWN;
		}
		
		// When b.k accepts the name taken from the identity text, the TelephonyManager operator
		// name is used instead.
		final String operatorName = com.google.android.gms.common.wrappers.b.k(op) ? telMgr.getNetworkOperatorName() : op;
		final NetworkType2 networkType = Connectivity.getNetworkType(telMgr);
		networkType.getClass();
		
		// Tagged CELL_INFO, while buildSignalRecord tags its records CELL_SIGNAL_STRENGTH.
		return buildWcdmaCell(slot, mcc, mnc, operatorName, networkType, validCid, signalStrength, ber, validLac, safePsc, channelNumber, telMgr, index, MeasurementType.CELL_INFO, cellConnStatus);
	}

	@Override
	public final CellInfo2 buildSignalRecord(int slot, TelephonyManager telMgr, CellSignalStrength cellSignalStrength, int index) {
		CellLocation location;
		NrCellState nrCellState;
		
		// A null strength throws here. Cell id and LAC come from the slot's CellLocation, and only
		// the id is checked against 268435455; MCC, MNC and operator name come from
		// TelephonyManager.
		cellSignalStrength.getClass();
		location = TelephonyUtils.getCellLocationForSim(telMgr, slot);
		final int validCid = TelephonyUtils.validOrMin(Connectivity.getCid(location), 268435455);
		final int lac = Connectivity.getLac(location);

		final HashMap signalValues0 = TelephonyUtils.parseKeyValues(cellSignalStrength.toString());
		final short signalStrength = TelephonyUtils.normalizeDbm(cellSignalStrength.getDbm());
		final short ber = TelephonyUtils.getShortFromMap(signalValues0, "ber");
		nrCellState = new NrCellState(slot);

		final String mcc = Connectivity.getMcc(telMgr);
		final String mnc = Connectivity.getMnc(telMgr);
		final String networkOperatorName = telMgr.getNetworkOperatorName();
		final NetworkType2 networkType = Connectivity.getNetworkType(telMgr);
		networkType.getClass();
		
		// No scrambling code is known here, so -32768 is passed; the channel comes from the slot's
		// NrCellState and the status is UNKNOWN.
		return buildWcdmaCell(slot, mcc, mnc, networkOperatorName, networkType, validCid, signalStrength, ber, lac, (short) -32768, nrCellState.channelNumber, telMgr, index, MeasurementType.CELL_SIGNAL_STRENGTH, ConnectionStatus.UNKNOWN);
	}
}
