/*
 * Holds one throughput sample: network type, start time, duration, Wi-Fi and mobile RX and TX
 * kilobyte counts and a second start time, built directly or read from a DataReader. Reading
 * adapts to the reader version, while accept always writes the newest layout.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.NetworkType2;
import de.sellemex.RecordWriter;

public final class ThroughputInfo extends SimpleMeasurement {

	public static final ThroughputInfo DEFAULT;

	// default instance, stays null if it cannot be read
	static {
		ThroughputInfo tmp = null;
		try {
			tmp = new ThroughputInfo(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			// ignored
		}
		DEFAULT = tmp;
	}

	/**
	 * Builds a sample without a reader; each argument goes to the field of the matching name.
	 */
	public ThroughputInfo(NetworkType2 network, long startTime, int duration,
			int wifiRxKb, int wifiTxKb, int mobileRxKb, int mobileTxKb, long throughputStartTime) {
		super(null);
		this.network = network;
		this.startTime = startTime;
		this.duration = duration;
		this.wifiRxKb = wifiRxKb;
		this.wifiTxKb = wifiTxKb;
		this.mobileRxKb = mobileRxKb;
		this.mobileTxKb = mobileTxKb;
		this.throughputStartTime = throughputStartTime;
	}

	public ThroughputInfo(final DataReader r) throws DataException {
		super(r);

		network = r.readEnum(ThroughputField.NETWORK, NetworkType2.class);
		// Readers above version 23 hold a long start time; older ones hold an int that is read
		// only to move past it, and startTime becomes 0.
		if (r.getVersion() > 23) {
			startTime = r.readLongValue(ThroughputField.START_TIME);
		}
		else {
			startTime = 0L;
			r.readIntValue(ThroughputField.START_TIME);//fake read ignoring old values
		}

		duration = r.readIntValue(ThroughputField.DURATION);

		wifiRxKb = r.readIntValue(ThroughputField.WIFI_RX_KBytes);
		wifiTxKb = r.readIntValue(ThroughputField.WIFI_TX_KBytes);

		mobileRxKb = r.readIntValue(ThroughputField.MOBILE_RX_KBytes);
		mobileTxKb = r.readIntValue(ThroughputField.MOBILE_TX_KBytes);
		
		// THROUGHPUT_START_TIME exists only for reader versions above 36; older records get
		// Long.MIN_VALUE.
		throughputStartTime = (r.getVersion() > 36) ? r.readLong(ThroughputField.THROUGHPUT_START_TIME) : Long.MIN_VALUE;
	}

	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new ThroughputInfo(bdf);
	}

	/**
	 * Writes START_TIME as a long and always includes THROUGHPUT_START_TIME, so an old record
	 * comes out in the new layout with 0 and Long.MIN_VALUE in those fields.
	 */
	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeEnum(ThroughputField.NETWORK, network);
		v.writeLong(ThroughputField.START_TIME, startTime);

		v.writeInt(ThroughputField.DURATION, duration);

		v.writeInt(ThroughputField.WIFI_RX_KBytes, wifiRxKb);
		v.writeInt(ThroughputField.WIFI_TX_KBytes, wifiTxKb);

		v.writeInt(ThroughputField.MOBILE_RX_KBytes, mobileRxKb);
		v.writeInt(ThroughputField.MOBILE_TX_KBytes, mobileTxKb);
		
		v.writeLong(ThroughputField.THROUGHPUT_START_TIME, throughputStartTime);
	}

	@Override
	public final String getName() {
		return "throughput";
	}

	@Override public final String getDisplayName() {
		return "trpt";
	}

	public final NetworkType2 network;
	public final long startTime;
	public final int duration;
	public final int wifiRxKb;
	public final int wifiTxKb;
	public final int mobileRxKb;
	public final int mobileTxKb;
	public final long throughputStartTime;
}
