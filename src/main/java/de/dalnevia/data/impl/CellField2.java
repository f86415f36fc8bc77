/*
 * Keys for the fields of a cell record used by CellInfo2; CARRIER, MCC, MNC and ADD_PLMNS carry
 * explicit sizes and all others report 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum CellField2 implements Sized {
	SLOT,
	TECHN,
	TYPE,
	OVER_TYPE,
	CARRIER(20),
	MCC(3),
	MNC(3),
	LEVEL,
	QUAL,
	CID,
	XARFCN,
	TAC_LAC,
	GSM_BER,
	GSM_BSIC,
	WCDMA_PSC,
	LTE_PCI,
	LTE_RSSNR,
	LTE_CQI,
	LTE_TA,
	LTE_BWIDTH,
	NR_SINR,
	NR_SS_RSRP,
	NR_SS_RSRQ,
	NR_BAND,
	ENDC_AVAIL,
	NR_AVAIL,
	DCNR_RESTR,
	NR_STATUS,
	NR_NSA,
	CARRIER_AGGR,
	HLP_CID,
	ADD_PLMNS(6),
	BANDS,
	BANDWIDTHS,
	CELL_AGE,
	SAMPLE_TYPE,
	CONN_STATUS;

	public final int length;

	static {
		ObjectList.discard(values());
	}

	private CellField2(final int length) {
		this.length = length;
	}
	/**
	 * Gives a key declared without a size the length 0.
	 */
	private CellField2() {
		this(0);
	}

	@Override
	public final int size() { return this.length; }
}
