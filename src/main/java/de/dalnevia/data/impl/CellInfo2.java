/*
 * Holds one cell measurement of identity, signal and 5G status fields, built directly or read from
 * a DataReader. Reading depends on two versions, the reader's own and the app version from a
 * CellIdentityReader wrapped around the same reader, and fills fields absent from older layouts
 * with MIN_VALUE, null or UNKNOWN; accept always writes the newest layout. The network type stored
 * in the CellIdentityReader steers the NR-specific choices, and its lastLevel links RSSNR and SINR
 * for app version 20.
 */
package de.dalnevia.data.impl;

import static de.dalnevia.data.impl.CellField2.*;

import de.sellemex.BinaryDataFile;
import de.sellemex.CellIdentityReader;
import de.sellemex.ConnectionStatus;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.NetworkGeneration;
import de.sellemex.NetworkType2;
import de.sellemex.OverallNetworkType;
import de.sellemex.RecordWriter;
import de.sellemex.RestrictedState;
import de.sellemex.MeasurementType;
import de.sellemex.TriState;

public final class CellInfo2 extends ListMeasurement {

	public final static CellInfo2 DEFAULT;

	// default instance, stays null if it cannot be read
	static {
		CellInfo2 tmp = null;
		try {
			tmp = new CellInfo2(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			//ignored
		}
		DEFAULT = tmp;
	}

	/**
	 * Takes levelMin as level and levelMax as qual, nsa as endcFlag and bands as bandwidths; no
	 * OVER_TYPE value is kept.
	 */
	public CellInfo2(final byte slotIdx, NetworkType2 techn, NetworkGeneration type, String carrier, String mcc, String mnc,
			short levelMin, short levelMax, long cid, int xarfcn, int tacLac, short gsmBer, short gsmBsic, short wcdmaPsc,
			short ltePci, short lteRssnr, short lteCqi, short lteTa, int lteBwidth, short nrSinr, short nrSsRsrp, short nrSsRsrq,
			int nrBand, TriState endcAvail, TriState nrAvail, TriState dcnrRestr, RestrictedState nrStatus, Boolean nsa,
			TriState carrierAggr, long hlpCid, String[] addPlmns, int[] bands, int cellAge, MeasurementType sampleType, ConnectionStatus conStatus) {
		super(null);

		this.slotIdx = slotIdx;

		this.mcc = mcc;
		this.mnc = mnc;
		this.carrier = carrier;

		this.techn = techn;
		this.type = type;

		this.cid = cid;

		this.level = levelMin;
		this.qual = levelMax;

		this.xarfcn = xarfcn;

		this.tacLac = tacLac;

		this.gsmBer = gsmBer;
		this.gsmBsic = gsmBsic;

		this.wcdmaPsc = wcdmaPsc;

		this.ltePci = ltePci;
		this.lteRssnr = lteRssnr;
		this.lteCqi = lteCqi;
		this.lteTa = lteTa;
		this.lteBwidth = lteBwidth;

		this.nrSinr = nrSinr;
		this.nrSsRsrp = nrSsRsrp;
		this.nrSsRsrq = nrSsRsrq;
		this.nrBand = nrBand;
		this.endcAvail = endcAvail;
		this.nrAvail = nrAvail;
		this.dcnrRestr = dcnrRestr;
		this.nrStatus = nrStatus;
		this.carrierAggr = carrierAggr;
		this.endcFlag = nsa;

		this.hlpCid = hlpCid;
		this.addPlmns = addPlmns;
		this.bandwidths = bands;
		this.cellAge = cellAge;
		this.sampleType = sampleType;
		this.connStatus = conStatus;
	}

	public CellInfo2(DataReader r) throws DataException {
		super(r);
		final int readerVer = r.getVersion();
		final CellIdentityReader ir = new CellIdentityReader(r);
		final int appVer = ir.version;

		// a slot of Byte.MIN_VALUE is stored as slot 0
		final byte slot = (appVer >= 15) ? r.readByte(SLOT) : 0;
		slotIdx = (slot != Byte.MIN_VALUE) ? slot : 0;

		// Reader version 20 and later read technology and generation first and the cell id last;
		// older readers start with MCC, MNC and carrier and read the cell id before level and
		// quality.
		if (readerVer >= 20) {
			this.techn = r.readEnum(TECHN, NetworkType2.class);
			// Storing the generation in ir.networkType lets the NR checks below read it back.
			this.type = ir.networkType = r.readEnum(TYPE, NetworkGeneration.class);

			if (appVer >= 45 && appVer <= 50) {
				// read to advance the reader, the value is not kept
				final OverallNetworkType o = r.readEnum(OVER_TYPE, OverallNetworkType.class);
			}

			this.carrier = r.readStringField(CARRIER);
			this.mcc = ir.getMcc();
			this.mnc = ir.getMnc(this.mcc);

			final short tmp = r.readShort(LEVEL);
			// the level of NR cells written by version 30 is discarded
			this.level = (appVer == 30 && (ir.networkType == NetworkGeneration.NR)) ? Short.MIN_VALUE : tmp;
			this.qual = r.readShort(QUAL);

			// Before app version 20 the cell id is an int: Integer.MIN_VALUE becomes
			// Long.MIN_VALUE, other values are widened, so 51234 stays 51234.
			if (appVer < 20) {
				final int tmpInt = r.readIntValue(CID);
				this.cid = (tmpInt == Integer.MIN_VALUE) ? Long.MIN_VALUE : tmpInt;
			}
			else {
				this.cid = r.readLong(CID);
			}
		}
		else {

			this.mcc = ir.getMcc();
			this.mnc = ir.getMnc(this.mcc);
			this.carrier = r.readStringField(CARRIER);

			this.techn = r.readEnum(TECHN, NetworkType2.class);
			this.type = ir.networkType = r.readEnum(TYPE, NetworkGeneration.class);

			if (appVer < 20) {
				final int tmpInt = r.readIntValue(CID);
				this.cid = (tmpInt == Integer.MIN_VALUE) ? Long.MIN_VALUE : tmpInt;
			}
			else {
				this.cid = r.readLong(CID);
			}

			final short tmp = r.readShort(LEVEL);
			// the level of NR cells written by version 30 is discarded
			this.level = (appVer == 30 && (ir.networkType == NetworkGeneration.NR)) ? Short.MIN_VALUE : tmp;
			this.qual = r.readShort(QUAL);
		}

		// Records older than app version 20 lack these fields, so nothing is read and each gets
		// its type's MIN_VALUE.
		this.xarfcn = (appVer < 20) ? Integer.MIN_VALUE : r.readIntValue(XARFCN);
		this.tacLac = (appVer < 20) ? Integer.MIN_VALUE : r.readIntValue(TAC_LAC);
		this.gsmBer = (appVer < 20) ? Short.MIN_VALUE : r.readShort(GSM_BER);
		this.gsmBsic = (appVer < 20) ? Short.MIN_VALUE : r.readShort(GSM_BSIC);
		this.wcdmaPsc = (appVer < 20) ? Short.MIN_VALUE : r.readShort(WCDMA_PSC);
		this.ltePci = (appVer < 20) ? Short.MIN_VALUE : r.readShort(LTE_PCI);
		if (appVer >= 20) {
			short tmp = r.readShort(LTE_RSSNR);
			// Kept in ir.lastLevel for the SINR step below.
			ir.lastLevel = tmp;
			// Only at app version 20 does an NR cell's value move to nrSinr: an NR cell read with
			// 12 ends with lteRssnr Short.MIN_VALUE and nrSinr 12, while other cells keep 12 as
			// lteRssnr.
			if (appVer <= 20) {
				tmp = !ir.networkType.equals(NetworkGeneration.NR) ? ir.lastLevel : Short.MIN_VALUE;
			}
			this.lteRssnr = tmp;
		}
		else {
			this.lteRssnr = Short.MIN_VALUE;
		}
		this.lteCqi = (appVer < 20) ? Short.MIN_VALUE : r.readShort(LTE_CQI);
		this.lteTa = (appVer < 20) ? Short.MIN_VALUE : r.readShort(LTE_TA);
		// A short before app version 57 and an int from then on; records older than 20 get
		// Short.MIN_VALUE widened to -32768.
		this.lteBwidth = (appVer < 20) ? Short.MIN_VALUE
				: (appVer < 57) ? (int) r.readShort(LTE_BWIDTH) : r.readIntValue(LTE_BWIDTH);

		if (appVer < 20) {
			this.nrSinr = Short.MIN_VALUE;
		}
		else {
			final short tmp = r.readShort(NR_SINR);
			// version 20 kept the NR level in the RSSNR field
			this.nrSinr = (appVer <= 20 && ir.networkType.equals(NetworkGeneration.NR)) ? ir.lastLevel : tmp;
		}

		this.nrSsRsrp = (appVer < 21) ? Short.MIN_VALUE : r.readShort(NR_SS_RSRP);
		this.nrSsRsrq = (appVer >= 21) ? r.readShort(NR_SS_RSRQ) : Short.MIN_VALUE;
		this.nrBand = (appVer >= 61) ? r.readIntValue(NR_BAND) : Integer.MIN_VALUE;
		// Three layouts: above app version 29 a TriState, from 25 to 29 a boolean mapped to TRUE
		// or FALSE, below 25 UNKNOWN with no read.
		this.endcAvail = (appVer > 29) ? r.readEnum(ENDC_AVAIL, TriState.class)
				: (appVer >= 25) ? (r.readBoolean(ENDC_AVAIL) ? TriState.TRUE : TriState.FALSE) : TriState.UNKNOWN;
		this.nrAvail = (appVer > 29) ? r.readEnum(NR_AVAIL, TriState.class)
				: (appVer >= 25) ? (r.readBoolean(NR_AVAIL) ? TriState.TRUE : TriState.FALSE) : TriState.UNKNOWN;
		this.dcnrRestr = (appVer > 29) ? r.readEnum(DCNR_RESTR, TriState.class)
				: (appVer >= 25) ? (r.readBoolean(DCNR_RESTR) ? TriState.TRUE : TriState.FALSE) : TriState.UNKNOWN;
		// Here app version 29 already reads the enum; at 27 and 28 the short code that follows
		// replaces it, 1, 2 and 3 giving RESTRICTED, NOT_RESTRICTED and CONNECTED and any other
		// code NONE.
		if (appVer >= 29) {
			this.nrStatus = r.readEnum(NR_STATUS, RestrictedState.class);
		}
		else if (appVer >= 25) {
			RestrictedState status = r.readEnum(NR_STATUS, RestrictedState.class);
			if (appVer >= 27) {
				// versions 27 and 28 also read the status as a numeric code
				final short code = r.readShort(NR_STATUS);
				if (code == 1) {
					status = RestrictedState.RESTRICTED;
				}
				else if (code == 2) {
					status = RestrictedState.NOT_RESTRICTED;
				}
				else if (code == 3) {
					status = RestrictedState.CONNECTED;
				}
				else {
					status = RestrictedState.NONE;
				}
			}
			this.nrStatus = status;
		}
		else {
			this.nrStatus = RestrictedState.NONE;
		}
		// A nullable Boolean read without a field key from app version 53 on; older records leave
		// it null.
		this.endcFlag = (appVer < 53) ? null : r.readBooleanObject();
		// Same layouts as the flags above, but the boolean form starts at app version 28.
		this.carrierAggr = (appVer > 29) ? r.readEnum(CARRIER_AGGR, TriState.class)
				: (appVer >= 28) ? (r.readBoolean(CARRIER_AGGR) ? TriState.TRUE : TriState.FALSE) : TriState.UNKNOWN;
		this.hlpCid = (appVer > 38) ? r.readLong(HLP_CID) : Long.MIN_VALUE;
		this.addPlmns = (appVer >= 35) ? r.readStringArray(ADD_PLMNS) : null;
		// From app version 40 the list is under BANDWIDTHS, at 35 to 39 under BANDS, into the same
		// field; before 35 it is null.
		this.bandwidths = (appVer >= 40) ? r.readIntArray(BANDWIDTHS) : ((appVer >= 35) ? r.readIntArray(BANDS) : null);
		// An int above app version 36, a long at 35 and 36 that the cast cuts to its low 32 bits,
		// and Integer.MIN_VALUE before.
		this.cellAge = (appVer > 36) ? r.readIntValue(CELL_AGE) : (appVer >= 35) ? (int) r.readLong(CELL_AGE) : Integer.MIN_VALUE;
		this.sampleType = (appVer < 35) ? MeasurementType.UNKNOWN : r.readEnum(SAMPLE_TYPE, MeasurementType.class);
		this.connStatus = (appVer < 61) ? ConnectionStatus.UNKNOWN : r.readEnum(CONN_STATUS, ConnectionStatus.class);
	}



	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new CellInfo2(bdf);
	}

	/**
	 * Always writes every field in the newest layout: cell id as long, bandwidth as int, all flags
	 * as enums, the band list under BANDWIDTHS, and no OVER_TYPE.
	 */
	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeByte(SLOT, slotIdx);
		v.writeEnum(TECHN, techn);
		v.writeEnum(TYPE, type);

		v.writeAsciiString(CARRIER, carrier);
		// MCC and MNC are written as plain fields although reading gets them through the
		// CellIdentityReader.
		v.writeAsciiString(MCC, mcc);
		v.writeAsciiString(MNC, mnc);

		v.writeShort(LEVEL, level);
		v.writeShort(QUAL, qual);

		v.writeLong(CID, cid);

		v.writeInt(XARFCN, xarfcn);

		v.writeInt(TAC_LAC, tacLac);

		v.writeShort(GSM_BER, gsmBer);
		v.writeShort(GSM_BSIC, gsmBsic);

		v.writeShort(WCDMA_PSC, wcdmaPsc);

		v.writeShort(LTE_PCI, ltePci);
		v.writeShort(LTE_RSSNR, lteRssnr);
		v.writeShort(LTE_CQI, lteCqi);
		v.writeShort(LTE_TA, lteTa);
		v.writeInt(LTE_BWIDTH, lteBwidth);

		v.writeShort(NR_SINR, nrSinr);
		v.writeShort(NR_SS_RSRP, nrSsRsrp);
		v.writeShort(NR_SS_RSRQ, nrSsRsrq);
		v.writeInt(NR_BAND, nrBand);
		v.writeEnum(ENDC_AVAIL, endcAvail);
		v.writeEnum(NR_AVAIL, nrAvail);
		v.writeEnum(DCNR_RESTR, dcnrRestr);
		v.writeEnum(NR_STATUS, nrStatus);

		// Written without a field key, matching readBooleanObject in the reading constructor.
		v.writeBooleanNullable(endcFlag);
		v.writeEnum(CARRIER_AGGR, carrierAggr);
		v.writeLong(HLP_CID, hlpCid);
		v.writeStringArray(ADD_PLMNS, addPlmns);
		v.writeIntArray(BANDWIDTHS, this.bandwidths);

		v.writeInt(CELL_AGE, cellAge);
		v.writeEnum(SAMPLE_TYPE, sampleType);

		v.writeEnum(CONN_STATUS, connStatus);
	}

	@Override
	public final String getName() {
		return "cell";
	}

	public final byte slotIdx;

	public final String mcc;
	public final String mnc;

	public final String carrier;

	public final NetworkType2 techn;
	public final NetworkGeneration type;

	/**
	 * Long.MIN_VALUE marks a cell id absent from the record.
	 */
	public final long cid;

	public final short level;
	public final short qual;

	public final int xarfcn;

	public final int tacLac;

	public final short gsmBer;
	public final short gsmBsic;

	public final short wcdmaPsc;

	public final short ltePci;
	public final short lteRssnr;
	public final short lteCqi;
	public final short lteTa;
	public final int lteBwidth;

	public final short nrSinr;
	public final short nrSsRsrp;
	public final short nrSsRsrq;
	public final int nrBand;
	public final TriState endcAvail;
	public final TriState nrAvail;
	public final TriState dcnrRestr;
	public final RestrictedState nrStatus;

	public final TriState carrierAggr;
	public final Boolean endcFlag;
	public final long hlpCid;
	public final String[] addPlmns;
	public final int[] bandwidths;
	public final int cellAge;
	public final MeasurementType sampleType;
	public final ConnectionStatus connStatus;
}
