/*
 * Keys for the throughput fields read and written by ThroughputInfo, from NETWORK through the RX
 * and TX KBytes counts to THROUGHPUT_START_TIME; each reports size 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum ThroughputField implements Sized {
	NETWORK,
	START_TIME,
	DURATION,
	WIFI_RX_KBytes,
	WIFI_TX_KBytes,
	MOBILE_RX_KBytes,
	MOBILE_TX_KBytes,
	THROUGHPUT_START_TIME;

	static {
		ObjectList.discard(values());
	}

	@Override public final int size() { return 0; }
}
