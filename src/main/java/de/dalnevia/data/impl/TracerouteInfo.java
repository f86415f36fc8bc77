/*
 * Holds one traceroute run: start and end times, outcome, transport type, server address, per-hop
 * names with their round trip times, and an error message. The reading constructor takes these in
 * field order from a DataReader and accept writes them back in the same order, with both strings
 * as ASCII. The direct constructor takes no server address and always stores the same fixed host.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.TestOutcome;
import de.sellemex.TransportType;

/**
 * DEFAULT is the prototype for reading. Hop names and round trip times are kept as given, in two arrays.
 */
public final class TracerouteInfo extends SimpleMeasurement {
	/**
	 * Builds a run without a reader; nothing here ties the lengths of hops and rtts together.
	 */
	public TracerouteInfo(long startTime, long endTime, TestOutcome result,
			TransportType network, String[] hops, float[] rtts, String errorMessage) {
		super(null);
		this.startTime = startTime;
		this.endTime = endTime;
		this.result = result;
		this.network = network;
		this.serverAddress = "google.com";
		this.hops = hops;
		this.rtts = rtts;
		this.errorMessage = errorMessage;
	}

	public static final TracerouteInfo DEFAULT;

	// prototype read from the defaults, stays null if reading fails
	static {
		TracerouteInfo tmp = null;
		try {
			tmp = new TracerouteInfo(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			// ignored
		}
		DEFAULT = tmp;
	}

	public final long startTime;
	public final long endTime;
	public final TestOutcome result;
	public final TransportType network;
	public final String serverAddress;
	public final String[] hops;
	public final float[] rtts;
	public final String errorMessage;
    /**
     * Reads in TracerouteField order; hop names and round trip times come as two separate arrays.
     */
    public TracerouteInfo(final DataReader r) throws DataException {
		super(r);

		startTime = r.readLongValue(TracerouteField.start_time);
		endTime = r.readLongValue(TracerouteField.end_time);
		this.result = r.readEnum(TracerouteField.result, TestOutcome.class);
		this.network = r.readEnum(TracerouteField.network, TransportType.class);
		serverAddress = r.readStringField(TracerouteField.server_adr);
		hops = r.readStringArray(TracerouteField.hop);
		rtts = r.readFloatArray(TracerouteField.rtt);
		errorMessage = r.readStringField(TracerouteField.error_message);
    }

	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new TracerouteInfo(bdf);
	}

	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeLong(TracerouteField.start_time, startTime);
		v.writeLong(TracerouteField.end_time, endTime);
		v.writeEnum(TracerouteField.result, result);
		v.writeEnum(TracerouteField.network, network);
		// Server address and error message go out via writeAsciiString although they are read with
		// readStringField.
		v.writeAsciiString(TracerouteField.server_adr, serverAddress);
		v.writeStringArray(TracerouteField.hop, hops);
		v.writeFloatArray(TracerouteField.rtt, rtts);
		v.writeAsciiString(TracerouteField.error_message, errorMessage);
	}

	@Override public final String getName() {
		return "traceroute";
	}
}
