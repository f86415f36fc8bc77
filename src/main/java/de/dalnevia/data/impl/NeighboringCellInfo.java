/*
 * Decodes one neighbouring-cell measurement from a DataReader, mapping several older record
 * layouts onto one set of fields, and writes it back in the newest layout. Versions 20 and up read
 * MCC and MNC as strings and the cell id as a long. Versions below 20 read shorts and an int and
 * convert them, filling the fields those layouts lack with -32768 or the matching MIN_VALUE.
 * accept always writes every field, so a record read in an old layout is written in the new one.
 * SAMPLE is decoded from DefaultsHolder.DEFAULTS when the class initializes.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.CarrierUtil;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.NetworkGeneration;
import de.sellemex.RecordWriter;

public final class NeighboringCellInfo extends SimpleMeasurement
{

    public static final NeighboringCellInfo SAMPLE;

    public final byte           slot;
    public final NetworkGeneration      type;
    public final byte           tIdx;
    public final String         mcc;
    public final String         mnc;
    public final short          level;
    public final short          qual;
    public final long           cid;
    public final int            arfcn;
    public final int            tacLac;
    public final short          gsmBer;
    public final short          gsmBsic;
    public final short          wcdmaPsc;
    public final short          ltePci;
    public final short          lteRssnr;
    public final short          lteCqi;
    public final short          lteTa;
    public final short          lteBwidth;
    public final short          nrSinr;
    public final short          nrSsRsrp;
    public final short          nrSsRsrq;

    public NeighboringCellInfo(final DataReader r) throws DataException
    {
        super(r);
        final int recVersion = r.getVersion();

        // Layout for version 20 and later. Version 20 itself lacks several fields, which
        // noLegacyPsc handles below.
        if (recVersion >= 20)
        {
            this.slot = r.readByte(NeighboringCellField.SLOT);
            this.type = r.readEnum(NeighboringCellField.TYPE, NetworkGeneration.class);
            this.tIdx = r.readByte(NeighboringCellField.TIDX);
            this.mcc = r.readStringField(NeighboringCellField.MCC);
            String mnc = r.readStringField(NeighboringCellField.MNC);
            // For NR cells in records up to version 35, the MNC is still read from the record but
            // then dropped to null.
            if (recVersion <= 35 && this.type == NetworkGeneration.NR) {
                mnc = null;
            }
            this.mnc = mnc;
            this.level = r.readShort(NeighboringCellField.LEVEL);
            this.qual = r.readShort(NeighboringCellField.QUAL);
            this.cid = r.readLong(NeighboringCellField.CID);
            this.arfcn = r.readIntValue(NeighboringCellField.XARFCN);
            this.tacLac = r.readIntValue(NeighboringCellField.TAC_LAC);
            // True only for version 20. In that case GSM_BER, GSM_BSIC, LTE_BWIDTH, NR_SS_RSRP and
            // NR_SS_RSRQ are not read at all and get -32768.
            final boolean noLegacyPsc = recVersion == 20;
            this.gsmBer = noLegacyPsc ? (short) -32768 : r.readShort(NeighboringCellField.GSM_BER);
            this.gsmBsic = noLegacyPsc ? (short) -32768 : r.readShort(NeighboringCellField.GSM_BSIC);
            this.wcdmaPsc = r.readShort(NeighboringCellField.WCDMA_PSC);
            this.ltePci = r.readShort(NeighboringCellField.LTE_PCI);
            // LTE_RSSNR is always read. For an NR cell at version 20, lteRssnr becomes -32768 and
            // the value read here moves to nrSinr below.
            final short rssnr = r.readShort(NeighboringCellField.LTE_RSSNR);
            this.lteRssnr = (noLegacyPsc && this.type.equals(NetworkGeneration.NR)) ? (short) -32768 : rssnr;
            this.lteCqi = r.readShort(NeighboringCellField.LTE_CQI);
            this.lteTa = r.readShort(NeighboringCellField.LTE_TA);
            this.lteBwidth = noLegacyPsc ? (short) -32768 : r.readShort(NeighboringCellField.LTE_BWIDTH);

            // NR_SINR is read in every version-20+ record, but for an NR cell at version 20 it is
            // replaced by the RSSNR value. For example, RSSNR 12 and NR_SINR 7 give nrSinr 12.
            short rsSinr = r.readShort(NeighboringCellField.NR_SINR);
            if (noLegacyPsc && this.type.equals(NetworkGeneration.NR))
            {
                rsSinr = rssnr;
            }
            this.nrSinr = rsSinr;
            this.nrSsRsrp = noLegacyPsc ? (short) -32768 : r.readShort(NeighboringCellField.NR_SS_RSRP);
            this.nrSsRsrq = noLegacyPsc ? (short) -32768 : r.readShort(NeighboringCellField.NR_SS_RSRQ);
        }
        else
        {
            /* v15 */

            final boolean hasSlot = (recVersion >= 15);

            // Versions 15 to 19 carry slot, MCC, MNC, TAC/LAC and the LTE RSSNR, CQI and TA
            // fields. Below version 15 these are not read: slot becomes 0, TAC/LAC becomes
            // Integer.MIN_VALUE, and the rest become -32768.
            this.slot = hasSlot ? r.readByte(NeighboringCellField.SLOT) : (byte)0;
            this.type = r.readEnum(NeighboringCellField.TYPE, NetworkGeneration.class);
            this.tIdx = r.readByte(NeighboringCellField.TIDX);

            /* mcc/mnc new in v15 */
            final short mccInt = hasSlot ? r.readShort(NeighboringCellField.MCC) : (short) -32768;
            final short mncInt = hasSlot ? r.readShort(NeighboringCellField.MNC) : (short) -32768;

            // -32768 marks an absent code, whether it was read or never present. MCC otherwise
            // becomes its decimal string, e.g. 262 gives "262". MNC is formatted by
            // CarrierUtil.formatPaddedShort together with the MCC string, which is null when the
            // MCC was absent.
            this.mcc = (mccInt == -32768) ? null : Short.toString(mccInt);
            this.mnc = (mncInt != -32768) ? CarrierUtil.formatPaddedShort(this.mcc, mncInt) : null;

            this.level = r.readShort(NeighboringCellField.LEVEL);
            this.qual = r.readShort(NeighboringCellField.QUAL);
            final int cidInt = r.readIntValue(NeighboringCellField.CID);
            // Widens the int cell id to long while keeping the minimum as a marker. For example,
            // 12345 stays 12345, and Integer.MIN_VALUE becomes Long.MIN_VALUE rather than
            // -2147483648L.
            this.cid = (cidInt == Integer.MIN_VALUE) ? Long.MIN_VALUE : cidInt;

            final int earfcnInt = r.readIntValue(NeighboringCellField.XARFCN);
            // Any negative ARFCN, e.g. -1, is stored as Integer.MIN_VALUE.
            this.arfcn = (earfcnInt < 0) ? Integer.MIN_VALUE : earfcnInt;
            this.tacLac = hasSlot ? r.readIntValue(NeighboringCellField.TAC_LAC) : Integer.MIN_VALUE;

            // These layouts carry no GSM, bandwidth or NR fields, so these values are set without
            // reading anything.
            this.gsmBer = -32768;
            this.gsmBsic = -32768;
            this.wcdmaPsc = r.readShort(NeighboringCellField.WCDMA_PSC);
            this.ltePci = r.readShort(NeighboringCellField.LTE_PCI);
            this.lteRssnr = hasSlot ? r.readShort(NeighboringCellField.LTE_RSSNR) : (short) -32768;
            this.lteCqi = hasSlot ? r.readShort(NeighboringCellField.LTE_CQI) : (short) -32768;
            this.lteTa = hasSlot ? r.readShort(NeighboringCellField.LTE_TA) : (short) -32768;
            this.lteBwidth = -32768;

            this.nrSinr = -32768;
            this.nrSsRsrp = -32768;
            this.nrSsRsrq = -32768;
        }
    }

    @Override
    public final Node resolve(BinaryDataFile f) throws DataException
    {
        return new NeighboringCellInfo(f);
    }

    @Override
    public final void accept(final RecordWriter r) throws DataException
    {
        r.writeByte(NeighboringCellField.SLOT, this.slot);
        r.writeEnum(NeighboringCellField.TYPE, this.type);
        r.writeByte(NeighboringCellField.TIDX, this.tIdx);
        r.writeAsciiString(NeighboringCellField.MCC, this.mcc);
        r.writeAsciiString(NeighboringCellField.MNC, this.mnc);
        r.writeShort(NeighboringCellField.LEVEL, this.level);
        r.writeShort(NeighboringCellField.QUAL, this.qual);
        r.writeLong(NeighboringCellField.CID, this.cid);
        r.writeInt(NeighboringCellField.XARFCN, this.arfcn);
        r.writeInt(NeighboringCellField.TAC_LAC, this.tacLac);
        r.writeShort(NeighboringCellField.GSM_BER, this.gsmBer);
        r.writeShort(NeighboringCellField.GSM_BSIC, this.gsmBsic);
        r.writeShort(NeighboringCellField.WCDMA_PSC, this.wcdmaPsc);
        r.writeShort(NeighboringCellField.LTE_PCI, this.ltePci);
        r.writeShort(NeighboringCellField.LTE_RSSNR, this.lteRssnr);
        r.writeShort(NeighboringCellField.LTE_CQI, this.lteCqi);
        r.writeShort(NeighboringCellField.LTE_TA, this.lteTa);
        r.writeShort(NeighboringCellField.LTE_BWIDTH, this.lteBwidth);
        r.writeShort(NeighboringCellField.NR_SINR, this.nrSinr);
        r.writeShort(NeighboringCellField.NR_SS_RSRP, this.nrSsRsrp);
        r.writeShort(NeighboringCellField.NR_SS_RSRQ, this.nrSsRsrq);
    }

    @Override
    public final String getTypeName()
    {
        return "nb";
    }

    static {
        // A DataException while reading the defaults leaves SAMPLE null instead of failing class
        // initialization.
        NeighboringCellInfo s = null;
        try {
            s = new NeighboringCellInfo(DefaultsHolder.DEFAULTS);
        } catch (final DataException e) {
        }
        SAMPLE = s;
    }
}
