/*
 * Holds the service, call, data activity, data connection and roaming state for one SIM slot,
 * built directly or read from a DataReader under CellField keys. accept writes the slot index and
 * the five states in the order the reading constructor takes them, so both sides share one layout.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class SimInfo extends SimpleMeasurement implements CallSampleSink {

	public final static SimInfo DEFAULT;

	// default instance, stays null if it cannot be read
	static {
		SimInfo tmp = null;
		try {
			tmp = new SimInfo(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			// ignored
		}
		DEFAULT = tmp;
	}

	public final byte slotIdx;

	/**
	 * Builds a record without a reader; no argument sets the slot, so the index is always 1 here.
	 */
	public SimInfo(ServiceState2 serviceState, CallState callState, DataActivity dataActivity,
			DataConnection dataConnection, boolean roaming) {
		super(null);
		// second SIM slot
		this.slotIdx = 1;
		this.serviceState = serviceState;
		this.callState = callState;
		this.dataActivity = dataActivity;
		this.dataConnection = dataConnection;
		this.roaming = roaming;
	}

	/**
	 * Takes the slot index from the record, so any byte value can appear, unlike the fixed 1 of
	 * the direct constructor.
	 */
	public SimInfo(final DataReader r) throws DataException {
		super(r);
		slotIdx = r.readByte(CellField.SLOT_IDX);
		serviceState = r.readEnum(CellField.SERVICE_STATE, ServiceState2.class);
		callState = r.readEnum(CellField.CALL_STATE, CallState.class);
		dataActivity = r.readEnum(CellField.DATA_ACTIVITY, DataActivity.class);
		dataConnection = r.readEnum(CellField.DATA_CONNECTION, DataConnection.class);
		roaming = r.readBoolean(CellField.ROAMING);
	}

	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new SimInfo(bdf);
	}

	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeByte(CellField.SLOT_IDX, slotIdx);
		v.writeEnum(CellField.SERVICE_STATE, serviceState);
		v.writeEnum(CellField.CALL_STATE, callState);
		v.writeEnum(CellField.DATA_ACTIVITY, dataActivity);
		v.writeEnum(CellField.DATA_CONNECTION, dataConnection);
		v.writeBoolean(CellField.ROAMING, roaming);
	}

	@Override
	public final String getName() {
		// Every instance has this name, whatever slotIdx holds.
		return "sim2";
	}

	public final ServiceState2 serviceState;
	public final CallState callState;
	public final DataActivity dataActivity;
	public final DataConnection dataConnection;
	public final boolean roaming;

}
