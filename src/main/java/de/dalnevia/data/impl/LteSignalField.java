/*
 * Keys for the eight LTE signal fields that LteCellInfo reads and writes; each reports size 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum LteSignalField implements Sized {
	RSRP,
	RSRQ,
	RSSNR,
	CQI,
	TAC,
	EARFCN,
	PCI,
	TIMING_ADV;

	static {
		ObjectList.discard(values());
	}

	@Override public final int size() { return 0; }
}
