/*
 * Holds SIM details for one slot: the slot index, MCC, MNC, phone number and IMSI, with everything
 * but the index stored as strings. Reading adapts to the data version, since older data keeps the
 * carrier codes as shorts, but writing always emits strings. A second constructor derives both
 * codes from one carrier code string.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.CarrierUtil;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

/** 
 * SIM information for the phone. 
 */
public final class SimRecord extends SimpleMeasurement
    implements CallSampleSink
{

	/**
	 * Null if reading DefaultsHolder.DEFAULTS throws DataException.
	 */
	public static final SimRecord	DEFAULT;

	static
	{
		SimRecord d;
		
		try
		{
			d = new SimRecord(DefaultsHolder.DEFAULTS);
		}
		catch (DataException unused)
		{
			d = null;
		}
		
		DEFAULT = d;
	}

	public final byte 				slotIdx;
	public final String				imsi;
	public final String				mcc;
	public final String				mnc;
	public final String				phoneNumber;

	
	public SimRecord(final DataReader r) throws DataException
	{

		super(r);
		final int version = r.getVersion();

		slotIdx = r.readByte(SimField.SLOT_IDX);
		
		// From version 20 on, the MCC is a string. Before that it is a short: Short.MIN_VALUE or 0
		// means absent and becomes null, and any other value, such as 310, becomes "310".
		if (version >= 20)
		{
		    mcc = r.readStringField(SimField.SIM_MCC);
		}
		else
		{
		    // convert ID to string
		    final short mccId = r.readShort(SimField.SIM_MCC);
		    
		    mcc = (mccId == Short.MIN_VALUE || mccId ==0)?
		            
		            null
		        :
		            Short.toString(mccId);		    
		}
		
		// MCC must be resolved first, because the older path passes it to CarrierUtil.formatPaddedShort.
		mnc = (version >= 20) ?
				r.readStringField(SimField.SIM_MNC)
		    :
	            CarrierUtil.formatPaddedShort(mcc, r.readShort(SimField.SIM_MNC));
		
		phoneNumber = r.readStringField(SimField.PHONE_NUMBER);
		imsi = r.readStringField(SimField.IMSI);
	}

	@Override
	public final Node resolve(final BinaryDataFile bdf) throws DataException
	{
		return (new SimRecord(bdf));
	}

	@Override
	public final void accept(final RecordWriter w) throws DataException
	{
		// Carrier codes are always written as ASCII strings, whatever version they were read from.
		w.writeByte(SimField.SLOT_IDX, slotIdx);

		w.writeAsciiString(SimField.SIM_MCC, mcc);
		w.writeAsciiString(SimField.SIM_MNC, mnc);

		w.writeAsciiString(SimField.PHONE_NUMBER, phoneNumber);
		
		w.writeAsciiString(SimField.IMSI, imsi);
	}

	@Override
	public final String getIdentifier()
	{
		return ("ev_sim");
	}

	public SimRecord(final byte slotIdx, final String simCarrierCode,
			final String phoneNumber, final String imsi)
	{

		// The superclass gets null rather than a reader.
		super(null);

		this.slotIdx = slotIdx;
		// Both codes are taken from the single carrier code by CarrierUtil.
		this.mcc = CarrierUtil.mcc(simCarrierCode);
		this.mnc = CarrierUtil.mnc(simCarrierCode);
		this.phoneNumber = phoneNumber;
		this.imsi = imsi;
	}
}
