/*
 * Keys for the five GSM cell fields read and written by CellGsmInfo; each reports size 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum GsmField implements Sized {
	RSSI,
	BER,
	LAC,
	ARFCN,
	BSIC;

	static {
		ObjectList.discard(values());
	}

	@Override public final int size() { return 0; }
}
