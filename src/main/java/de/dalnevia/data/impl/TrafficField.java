/*
 * Nine traffic field keys, DTIME_SEC followed by ALL_ and MOBILE_ RX and TX values in KB and their
 * CNT_ counterparts in B; each reports size 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum TrafficField implements Sized {
	DTIME_SEC,
	ALL_RX_KB,
	ALL_TX_KB,
	MOBILE_RX_KB,
	MOBILE_TX_KB,
	CNT_ALL_RX_B,
	CNT_ALL_TX_B,
	CNT_MOBILE_RX_B,
	CNT_MOBILE_TX_B;

	static {
		ObjectList.discard(values());
	}

	@Override public final int size() { return 0; }
}
