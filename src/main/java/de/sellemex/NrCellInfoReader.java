/*
 * Reads 5G NR cell identity and signal values from Android telephony objects. fillFromCellInfo
 * pushes a flat record into RecordBuffer. buildCellInfoRecord returns a CellInfo2 built from a
 * CellInfoNr, taking its signal from an override when one is given. buildSignalRecord builds a
 * CellInfo2 from a signal strength alone, taking ids from the SIM's cell location and operator
 * codes from the TelephonyManager. Each path bounds values through TelephonyUtils helpers and
 * fills the fields it does not measure with short -32768 or Integer.MIN_VALUE.
 */
package de.sellemex;

import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoNr;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthNr;
import android.telephony.TelephonyManager;

import de.dalnevia.data.impl.CellInfo2;

import java.util.Collection;

/**
 * Reads identity and signal values of 5G NR cells.
 */
public final class NrCellInfoReader implements CellInfoReader {
    /**
     * The class has no instance fields, so one shared instance serves every caller.
     */
    public static final NrCellInfoReader INSTANCE = new NrCellInfoReader();

    @Override
    public void fillFromCellInfo(CellInfo info,
                                 TelephonyManager manager) {
        // The casts throw ClassCastException unless the caller passes NR cell info and NR signal
        // strength.
        CellInfoNr mgr = (CellInfoNr) info;
        CellIdentityNr cIdn = (CellIdentityNr) mgr.getCellIdentity();
        CellSignalStrengthNr cSSxt = (CellSignalStrengthNr) mgr.getCellSignalStrength();
        int arfcn = TelephonyUtils.validOrMin(cIdn.getNrarfcn(), 3279165);
        int tac = TelephonyUtils.validOrMin(cIdn.getTac(), 0xFFFFFF);
        long cid = cIdn.getNci();
        // Android reports an unavailable NCI as Long.MAX_VALUE. It is mapped to Long.MIN_VALUE,
        // the unknown marker used for cell ids elsewhere in this class.
        if(cid== Long.MAX_VALUE) cid=Long.MIN_VALUE;

        int pci = TelephonyUtils.clampShort(cIdn.getPci(), (short) 0x0000, (short) 0x3EF);

        int csi_rsrq = cSSxt.getCsiRsrq();
        int csi_sinr = TelephonyUtils.clampShort(cSSxt.getCsiSinr(), (short) -23, (short) 0x0028);
        int ss_rsrp = TelephonyUtils.clampShort(cSSxt.getSsRsrp(), (short) -140, (short) -45);
        int ss_rsrq = TelephonyUtils.clampShort(cSSxt.getSsRsrq(), (short) -43, (short) 20);
        int ss_sinr = TelephonyUtils.clampShort(cSSxt.getSsSinr(), (short) -23, (short) 0x0028);
        String mcc = cIdn.getMccString();
        String mnc = cIdn.getMncString();


        ConnectionStatus nc = ConnectionStatus.UNKNOWN;
        // getCellConnectionStatus needs API 28 (P); older devices keep UNKNOWN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nc = ConnectionStatus.fromCode(mgr.getCellConnectionStatus());
        }
        // ss_rsrp and ss_rsrq fill both the generic signal slots and the SS-specific slots further
        // on.
        RecordBuffer.addRecord(NetworkGeneration.NR, mcc, mnc, (short) ss_rsrp, (short) ss_rsrq,
                cid, arfcn, tac, (short) -32768, (short) -32768,
                (short) -32768, (short) pci, (short) csi_sinr, (short) -32768,
                (short) -32768, (short) -32768, (short) ss_sinr, (short) ss_rsrp,
                (short) ss_rsrq, nc);
    }

    /**
     * Builds a cell record from the cell info; the signal strength is taken from
     * {@code strength} if given, otherwise from the cell info.
     */
    @Override
    public CellInfo2 buildCellInfoRecord(int simIdx, TelephonyManager manager,
                                        CellInfo info, CellSignalStrength strength, int ggs) {
        CellInfoNr nrInfo = (CellInfoNr) info;
        CellIdentityNr crIden = (CellIdentityNr) nrInfo.getCellIdentity();

        CellSignalStrengthNr cSSxt;
        // A null strength means the signal is read from the cell info itself.
        if (strength == null) {
            cSSxt = (CellSignalStrengthNr) nrInfo.getCellSignalStrength();
        } else {
            cSSxt = (CellSignalStrengthNr) strength;
        }

        int arfcn = TelephonyUtils.validOrMin(crIden.getNrarfcn(), 3279165);
        int tac = TelephonyUtils.validOrMin(crIden.getTac(), 0xFFFFFF);

        long cid = crIden.getNci();
        if(cid== Long.MAX_VALUE) cid=Long.MIN_VALUE;

        int pci = TelephonyUtils.clampShort(crIden.getPci(), (short) 0x0000, (short) 0x3EF);

        int csi_rsrq = cSSxt.getCsiRsrq();

        int csi_sinr = TelephonyUtils.clampShort(cSSxt.getCsiSinr(), (short) -23, (short) 0x0017);
        int ss_rsrp = TelephonyUtils.clampShort(cSSxt.getSsRsrp(), (short) -140, (short) -45);
        int ss_rsrq = TelephonyUtils.clampShort(cSSxt.getSsRsrq(), (short) -20, (short) -3);
        int ss_sinr = TelephonyUtils.clampShort(cSSxt.getSsSinr(), (short) -23, (short) 0x0028);

        int band = Integer.MIN_VALUE;
        // getBands needs API 31 (S). Only the first band is kept, and an empty array leaves
        // Integer.MIN_VALUE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (crIden.getBands().length != 0)
                band = crIden.getBands()[0];
        }

        // Per-SIM NR state supplies the ENDC/NR availability, NR mode, carrier aggregation, cell
        // id and band fields of the record.
        NrCellState nrcs = new NrCellState(simIdx);

        Log2.debug("NCsysStateDevCellsNr", "5G: " + nrcs);

        String mcc = crIden.getMccString();
        String mnc = crIden.getMncString();

        Collection<String> plmns = null;
        // getAdditionalPlmns needs API 30 (R). On older devices the record gets null instead of an
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            plmns = crIden.getAdditionalPlmns();
        }
        String[] plmnsS = plmns != null ? plmns.toArray(new String[0]) : null;

        // operator name taken from the cell identity, falling back to the network operator
        String operator = com.google.android.gms.common.wrappers.b.g(crIden.toString());
        if (com.google.android.gms.common.wrappers.b.k(operator)) {
            operator = manager.getNetworkOperatorName();
        }

        Boolean cs = NetCheckController.getRecentMonitorResult();

        ConnectionStatus nc = ConnectionStatus.UNKNOWN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nc = ConnectionStatus.fromCode(nrInfo.getCellConnectionStatus());
        }

        // Marked CELL_INFO and carrying the connection status read above. ggs is passed through
        // unchanged.
        CellInfo2 data = new CellInfo2(
                (byte) simIdx,
                Connectivity.getNetworkType(manager),
                NetworkGeneration.NR,
                operator,
                mcc,
                mnc,
                (short) ss_rsrp,
                (short) ss_rsrq,
                cid,
                arfcn,
                tac,
                (short) -32768,
                (short) -32768,
                (short) -32768,
                (short) pci,
                (short) csi_sinr,
                (short) -32768,
                (short) -32768,
                Integer.MIN_VALUE,
                (short) ss_sinr,
                (short) ss_rsrp,
                (short) ss_rsrq,
                band,
                nrcs.endcAvail,
                nrcs.nrAvail,
                nrcs.dcNrRestricted,
                nrcs.nrMode,
                cs,
                nrcs.carrierAggregation,
                nrcs.cellId,
                plmnsS,
                nrcs.bands,
                ggs,
                MeasurementType.CELL_INFO,
                nc
        );

        return data;
    }

    /**
     * Builds a cell record from a signal strength only; cell id and tac come from the cell
     * location of the SIM.
     */
    @Override
    public CellInfo2 buildSignalRecord(int simIdx, TelephonyManager manager,
                                      CellSignalStrength strength, int index) {
        CellSignalStrengthNr cSSxt = (CellSignalStrengthNr) strength;
        CellLocation location = TelephonyUtils.getCellLocationForSim(manager, simIdx);
        int i_cid = Connectivity.getCid(location), tac = Connectivity.getLac(location);
        // Plain widening would turn Integer.MIN_VALUE into -2147483648L. The check maps it to
        // Long.MIN_VALUE so the unknown marker survives, while e.g. 12345 becomes 12345L.
        long cid = i_cid ==Integer.MIN_VALUE ? Long.MIN_VALUE : i_cid;

        int csi_rsrq = cSSxt.getCsiRsrq();
        int csi_sinr = TelephonyUtils.clampShort(cSSxt.getCsiSinr(), (short) -23, (short) 0x0017);
        int ss_rsrp = TelephonyUtils.clampShort(cSSxt.getSsRsrp(), (short) -140, (short) -45);
        int ss_rsrq = TelephonyUtils.clampShort(cSSxt.getSsRsrq(), (short) -20, (short) -3);
        int ss_sinr = TelephonyUtils.clampShort(cSSxt.getSsSinr(), (short) -23, (short) 0x0028);

        NrCellState nrcs = new NrCellState(simIdx);

        Boolean cs = NetCheckController.getRecentMonitorResult();

        // Unlike the cell-info path, operator, MCC and MNC come from the TelephonyManager, the
        // channel comes from the NR state, and PCI, band and PLMNs are left unknown. The record is
        // marked CELL_SIGNAL_STRENGTH with UNKNOWN connection status.
        CellInfo2 data = new CellInfo2(
                (byte) simIdx,
                Connectivity.getNetworkType(manager),
                NetworkGeneration.NR,
                manager.getNetworkOperatorName(),
                Connectivity.getMcc(manager),
                Connectivity.getMnc(manager),
                (short) ss_rsrp,
                (short) ss_rsrq,
                cid,
                nrcs.channelNumber,
                tac,
                (short) -32768,
                (short) -32768,
                (short) -32768,
                (short) -32768,
                (short) csi_sinr,
                (short) -32768,
                (short) -32768,
                Integer.MIN_VALUE,
                (short) ss_sinr,
                (short) ss_rsrp,
                (short) ss_rsrq,
                Integer.MIN_VALUE,
                nrcs.endcAvail,
                nrcs.nrAvail,
                nrcs.dcNrRestricted,
                nrcs.nrMode,
                cs,
                nrcs.carrierAggregation,
                nrcs.cellId,
                null,
                nrcs.bands,
                index,
                MeasurementType.CELL_SIGNAL_STRENGTH,
                ConnectionStatus.UNKNOWN
        );

        return data;
    }

}
