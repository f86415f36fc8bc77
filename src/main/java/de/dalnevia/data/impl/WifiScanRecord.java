/*
 * Holds one WiFi neighbour scan as parallel arrays (SSIDs, BSSIDs, BSSID hashes, signal levels,
 * frequencies, standards and result times) plus a result size. Reading follows the data version:
 * hashes from before version 43 are passed through BssidHasher, and standards are read only from
 * version 44. accept writes every field back, and a second constructor stores arrays supplied by
 * the caller directly.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.WifiStandard;

/** 
 * Results from WiFi scanning of neighbouring networks.
 */
public final class WifiScanRecord extends SimpleMeasurement
	implements CallSampleSink
{
	/**
	 * Null if reading DefaultsHolder.DEFAULTS throws DataException.
	 */
	public static final WifiScanRecord DEFAULT;
	static 
	{
		WifiScanRecord t;
		try 
		{
			t= new WifiScanRecord(DefaultsHolder.DEFAULTS);
		} 
		catch (DataException unused) 
		{
			t = null;
		}

		DEFAULT = t;
	}	

	public final String[] ssids;
	public final String[] bssids;
	public final String[] bssid2nds;
	public final String[] bssidHashes;
	public final short[] rssis;
	public final short[] frequencies;
	public final WifiStandard[] standards;
	public final long[] resultTimes;
	public final short resultSize; 

	public WifiScanRecord(final DataReader r) throws DataException 
	{

		super(r);

		ssids = r.readStringArray(WifiScanField.SSID);
		bssids = r.readStringArray(WifiScanField.BSSID);
		bssid2nds = r.readStringArray(WifiScanField.BSSID2ND);

		// Hashes are read with readStringList, which takes no field key, unlike the reads around
		// it.
		final String[] hashes = r.readStringList();

		// hashes of data before version 43 are converted
		if (hashes != null && hashes.length > 0 && r.getVersion() < 43) 
		{
			// Each entry is replaced in place, so the array assigned to bssidHashes holds the
			// converted values. A null or empty list is kept unchanged.
			for (int i = 0; i < hashes.length; ++i) 
			{
				hashes[i] = de.sellemex.BssidHasher.hash(hashes[i]);
			}
		}
		
		bssidHashes = hashes;
		rssis = r.readShortArray(WifiScanField.RSSI);
		frequencies = r.readShortArray(WifiScanField.FREQUENCY);
		
		// Before version 44, for example at version 43, standards is null and nothing is read for
		// it.
		standards=(WifiStandard[]) (r.getVersion() >= 44
		        ? r.readEnumArray(WifiScanField.WIFI_STANDARDS, 
				WifiStandard.class)
			: null);
		
		resultTimes = r.readLongArray(WifiScanField.RESULT_TIME);
		resultSize = r.readShort(WifiScanField.RESULT_SIZE);
	}
	
	@Override
	public final Node resolve(final BinaryDataFile in) throws DataException
	{
		return (new WifiScanRecord(in));
	}

	@Override
	public final void accept(final RecordWriter w) throws DataException 
	{
		// SSIDs go through writeSsids, which takes no field key, while the other arrays are
		// written under their WifiScanField keys.
		w.writeSsids(ssids);
		w.writeStringArray(WifiScanField.BSSID, bssids);
		w.writeStringArray(WifiScanField.BSSID2ND, bssid2nds);
		w.writeStringArray(WifiScanField.BSSID_H, bssidHashes);
		w.writeShortArray(WifiScanField.RSSI, rssis);
		w.writeShortArray(WifiScanField.FREQUENCY, frequencies);
		
		// standards may be null here when the record came from data before version 44.
		w.writeEnums((WifiScanField)WifiScanField.WIFI_STANDARDS, 
				standards);
		
		w.writeLongArray(WifiScanField.RESULT_TIME, resultTimes);
		w.writeShort(WifiScanField.RESULT_SIZE, resultSize);
	}

	/**
	 * Constructor.
	 *
	 * @param ssids
	 * @param bssids
	 * @param bssid2nds
	 * @param bssidHashes
	 * @param rssis
	 * @param frequencies
	 * @param standards
	 * @param resultTimes
	 * @param resultSize
	 */
	public WifiScanRecord(
			final String[] ssids,
			final String[] bssids,
			final String[] bssid2nds,
			final String[] bssidHashes,
			final short[] rssis,
			final short[] frequencies,
			final WifiStandard[] standards,
			final long[] resultTimes,
			final short resultSize) 
	{
		super(null);

		// The arrays are stored as given, not copied, so any later change the caller makes to them
		// shows in this record.
		this.ssids = ssids;
		this.bssids = bssids;
		this.bssid2nds = bssid2nds;
		this.bssidHashes = bssidHashes;
		this.rssis = rssis;
		this.frequencies = frequencies;
		this.standards=standards;
		this.resultTimes = resultTimes;
		this.resultSize = resultSize;
	}

	/**
	 * Get the title of the record.
	 * 
	 * @return  nbwifi.
	 */
	@Override
	public final String getTitle()
	{
		return ("nbwifi");
	}
	
	@Override
	public final String getIdentifier()
	{
		return ("wifi_nb");
	}
}
