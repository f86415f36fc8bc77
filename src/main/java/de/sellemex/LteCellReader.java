/*
 * Turns Android LTE cell data into measurement records, choosing per field between newer getters
 * and older fallbacks by API level. fillFromCellInfo pushes values into RecordBuffer.
 * buildCellInfoRecord and buildSignalRecord return CellInfo2 objects that also carry 5G state from
 * NrCellState and the controller's recent monitor result. Slots that LTE or the platform cannot
 * fill get Short.MIN_VALUE or Integer.MIN_VALUE. Below API 26, CQI, RSRQ and RSSNR are parsed from
 * the signal strength's toString text instead of being read from getters.
 */
package de.sellemex;

import android.os.Build;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import de.dalnevia.data.impl.CellInfo2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public final class LteCellReader implements CellInfoReader {

    public static final LteCellReader INSTANCE = new LteCellReader();

    @Override
    public final void fillFromCellInfo(CellInfo info, TelephonyManager manager) {
        CellInfoLte lte = (CellInfoLte) info;
        // q gates getters from API 26, and p gates string MCC/MNC, bandwidth and connection status
        // from API 28.
        boolean q = Build.VERSION.SDK_INT >= 26; // Android 8 / API 26
        boolean p = Build.VERSION.SDK_INT >= 28; // Android 9 / API 28
        // requireNonNull turns a null identity or signal from the platform into an immediate
        // NullPointerException.
        CellIdentityLte id = Objects.requireNonNull(lte.getCellIdentity());
        CellSignalStrengthLte signal = Objects.requireNonNull(lte.getCellSignalStrength());

        // The slot named rssi receives getDbm, passed through normalizeDbm.
        short rssi = TelephonyUtils.normalizeDbm(signal.getDbm());
        // getEarfcn exists only from API 24, so older devices get Integer.MIN_VALUE. The bound
        // passed is 65535 * 4 + 3 = 262143.
        int frequencyChannel = Build.VERSION.SDK_INT < 24 ? Integer.MIN_VALUE
            : TelephonyUtils.validOrMin(id.getEarfcn(), 65535 * 4 + 3);
        // TAC is checked against 0xffff (65535), and the cell id against 0xfffffff (268435455).
        int area = TelephonyUtils.validOrMin(id.getTac(), 0xffff);
        long cellId = TelephonyUtils.validLong(id.getCi(), 0xfffffff);
        // Before API 28 the integer MCC goes through nonZeroToString, and the MNC is formatted
        // with the MCC string also passed in.
        String mcc = p ? id.getMccString() : CarrierUtil.nonZeroToString(id.getMcc());
        String mnc = p ? id.getMncString() : CarrierUtil.formatPaddedInt(id.getMnc(), mcc);

        // The key/value map is built only below API 26; the requireNonNull calls on the fallback
        // paths depend on that pairing of q.
        HashMap fields = q ? null : TelephonyUtils.parseKeyValues(signal.toString());
        // PCI is clamped to 0..503 and timing advance to 0..1282. CQI is clamped to 0..30 only on
        // the parsed-text path.
        short pci = TelephonyUtils.clampShort(id.getPci(), (short) 0, (short) 503);
        short timingAdvance = TelephonyUtils.clampShort(signal.getTimingAdvance(), (short) 0, (short) 1282);
        short cqi = q ? TelephonyUtils.toShort(signal.getCqi()) : TelephonyUtils.clampShort(TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "cqi"), (short) 0, (short) 30);
        short rsrq = q ? TelephonyUtils.toShort(signal.getRsrq()) : TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "rsrq");
        short snr = q ? TelephonyUtils.toShort(signal.getRssnr()) : TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "rssnr");

        // Bandwidth is clamped to 0..20000 into a short here; without API 28 both it and the
        // status fall back to markers.
        short bandwidth = p ? TelephonyUtils.clampShort(id.getBandwidth(), (short) 0, (short) 20000) : Short.MIN_VALUE;
        ConnectionStatus connOk = p ? ConnectionStatus.fromCode(lte.getCellConnectionStatus()) : ConnectionStatus.UNKNOWN;

        // Argument order must match addRecord's parameters; the Short.MIN_VALUE entries fill slots
        // that an LTE reading has no value for.
        RecordBuffer.addRecord(
            NetworkGeneration.LTE,
            mcc, mnc,
            rssi, rsrq, cellId, frequencyChannel,
            area, Short.MIN_VALUE, Short.MIN_VALUE,
            Short.MIN_VALUE, pci, snr, cqi,
            timingAdvance, bandwidth, Short.MIN_VALUE, Short.MIN_VALUE,
            Short.MIN_VALUE, connOk
        );
    }

    /**
     * Builds a full CellInfo2 from a CellInfo. A non-null sig replaces the cell's own signal
     * strength and must be an LTE strength, since it is cast; subId is narrowed to a byte.
     */
    @Override
    public final CellInfo2 buildCellInfoRecord(int subId, TelephonyManager manager, CellInfo info, CellSignalStrength sig, int cnt) {
        CellInfoLte lte = (CellInfoLte) info;
        boolean q = Build.VERSION.SDK_INT >= 26; // Android 8 / API 26
        boolean p = Build.VERSION.SDK_INT >= 28; // Android 9 / API 28
        // n gates the additional PLMN list, which exists from API 30.
        boolean n = Build.VERSION.SDK_INT >= 30; // Android 11 / API 30
        CellIdentityLte id = Objects.requireNonNull(lte.getCellIdentity());
        CellSignalStrengthLte signal = sig == null ? Objects.requireNonNull(lte.getCellSignalStrength()) : (CellSignalStrengthLte) sig;

        int frequencyChannel = Build.VERSION.SDK_INT < 24 ? Integer.MIN_VALUE
            : TelephonyUtils.validOrMin(id.getEarfcn(), 65535 * 4 + 3);
        int area = TelephonyUtils.validOrMin(id.getTac(), 0xffff);
        long cellId = TelephonyUtils.validLong(id.getCi(), 0xfffffff);

        HashMap fields = q ? null : TelephonyUtils.parseKeyValues(signal.toString());
        short rssi = TelephonyUtils.normalizeDbm(signal.getDbm());
        Collection<String> plm_ids = n ? id.getAdditionalPlmns() : null;
        // The PLMN array stays null below API 30 or when the platform returns no collection.
        String[] plmIds = plm_ids == null ? null : plm_ids.toArray(new String[0]);
        // A fresh NrCellState is read for the subscription on each call and logged before use.
        NrCellState asu5G = new NrCellState(subId);
        Log2.debug("NCsysStateDevCellsLte", "5G: " + asu5G);
        short pci = TelephonyUtils.clampShort(id.getPci(), (short) 0, (short) 503);
        short timingAdvance = TelephonyUtils.clampShort(signal.getTimingAdvance(), (short) 0, (short) 1282);
        short cqi = q ? TelephonyUtils.toShort(signal.getCqi()) : TelephonyUtils.clampShort(TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "cqi"), (short) 0, (short) 30);
        short rsrq = q ? TelephonyUtils.toShort(signal.getRsrq()) : TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "rsrq");
        short snr = q ? TelephonyUtils.toShort(signal.getRssnr()) : TelephonyUtils.getShortFromMap(Objects.requireNonNull(fields), "rssnr");

        String simOperatorMcc = p ? id.getMccString() : CarrierUtil.nonZeroToString(id.getMcc());
        String simOperatorMnc = p ? id.getMncString() : CarrierUtil.formatPaddedInt(id.getMnc(), simOperatorMcc);

        // Unlike fillFromCellInfo, bandwidth here is an int checked with validOrMin against 20001
        // rather than clamped into a short.
        int bandwidth = p ? TelephonyUtils.validOrMin(id.getBandwidth(), 20001) : Integer.MIN_VALUE;
        String id_ = id.toString();
        // The network name is taken from the identity's text through b.g; when b.k holds for that
        // result, TelephonyManager's operator name is used instead.
        String networkName = com.google.android.gms.common.wrappers.b.g(Objects.requireNonNull(id_));
        if (com.google.android.gms.common.wrappers.b.k(networkName)) {
            networkName = manager.getNetworkOperatorName();
        }
        Boolean connWifi = NetCheckController.getRecentMonitorResult();
        ConnectionStatus connOk = p ? ConnectionStatus.fromCode(lte.getCellConnectionStatus()) : ConnectionStatus.UNKNOWN;

        // Slots without an LTE value get Short.MIN_VALUE or Integer.MIN_VALUE; the 5G fields come
        // from asu5G, and the record is tagged CELL_INFO.
        return new CellInfo2(
            (byte) subId,
            Connectivity.getNetworkType(manager),
            NetworkGeneration.LTE,
            networkName,
            simOperatorMcc,
            simOperatorMnc,
            rssi,
            rsrq,
            cellId,
            frequencyChannel,
            area,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            pci,
            snr,
            cqi,
            timingAdvance,
            bandwidth,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Integer.MIN_VALUE,
            asu5G.endcAvail,
            asu5G.nrAvail,
            asu5G.dcNrRestricted,
            asu5G.nrMode,
            connWifi,
            asu5G.carrierAggregation,
            asu5G.cellId,
            plmIds,
            asu5G.bands,
            cnt,
            MeasurementType.CELL_INFO,
            connOk);
    }

    /**
     * Builds a record from a bare signal strength with no CellInfo. Cell id and area come from the
     * legacy CellLocation for the SIM, and the channel comes from NrCellState. Operator name, MCC
     * and MNC come from TelephonyManager.
     */
    @Override
    public final CellInfo2 buildSignalRecord(int subId, TelephonyManager manager, CellSignalStrength sig, int cnt) {
        CellSignalStrengthLte signal = (CellSignalStrengthLte) Objects.requireNonNull(sig);

        CellLocation location = TelephonyUtils.getCellLocationForSim(manager, subId);
        long cellId = TelephonyUtils.validLong(Connectivity.getCid(location), 0xfffffff);
        int area = Connectivity.getLac(location);
        short pci = Short.MIN_VALUE;
        // PCI is filled only from a GsmCellLocation whose PSC is not -1; otherwise it stays
        // Short.MIN_VALUE.
        if (location instanceof GsmCellLocation) {
            int psc = ((GsmCellLocation) location).getPsc();
            if (psc != -1) {
                pci = (short) psc;
            }
        }
        short timingAdvance = TelephonyUtils.clampShort(signal.getTimingAdvance(), (short) 0, (short) 1282);

        NrCellState asu5G = new NrCellState(subId);
        Log2.debug("NCsysStateDevCellsLte", "5G: " + asu5G);

        Boolean connWifi = NetCheckController.getRecentMonitorResult();
        // The rssi slot here gets the value of getLteRsrp, passed through normalizeDbm.
        short rssi = TelephonyUtils.normalizeDbm(TelephonyUtils.getLteRsrp(signal));
        // Bandwidth is Integer.MIN_VALUE, the PLMN list null and the status UNKNOWN, since a bare
        // signal strength carries none of them.
        return new CellInfo2(
            (byte) subId,
            Connectivity.getNetworkType(manager),
            NetworkGeneration.LTE,
            manager.getNetworkOperatorName(),
            Connectivity.getMcc(manager),
            Connectivity.getMnc(manager),
            rssi,
            TelephonyUtils.getLteRsrq(signal),
            cellId,
            asu5G.channelNumber,
            area,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            pci,
            TelephonyUtils.getLteRssnr(signal),
            TelephonyUtils.getLteCqi(signal),
            timingAdvance,
            Integer.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Integer.MIN_VALUE,
            asu5G.endcAvail,
            asu5G.nrAvail,
            asu5G.dcNrRestricted,
            asu5G.nrMode,
            connWifi,
            asu5G.carrierAggregation,
            asu5G.cellId,
            null,
            asu5G.bands,
            cnt,
            MeasurementType.CELL_SIGNAL_STRENGTH,
            ConnectionStatus.UNKNOWN);
    }
}
