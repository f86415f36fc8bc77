package de.sellemex;

import de.dalnevia.data.impl.BaseMeasurement;

public final class TrafficRecord extends BaseMeasurement 
{
    /**
     * Built once from DefaultsHolder.DEFAULTS when the class loads. It stays null if that read
     * throws DataException, so users must check for null.
     */
    public static final TrafficRecord DEFAULT;
    
    static
    {
        TrafficRecord t;
        
        try
        {
           t = new TrafficRecord(DefaultsHolder.DEFAULTS);
        }
        catch (DataException unused)
        {
            t = null;
        }
        
        DEFAULT = t;	
    }
    
    public final long        endTime;
    public final String      packageName;
    public final long        startTime;
    public final int         durationSec;
    public final float 	     wifiRxKb, wifiTxKb, mobileRxKb, mobileTxKb;

    /** 
     * Constructor which reads the fields from a reader.
     * 
     * @param r A configured reader. 
     * @throws DataException
     */
    public TrafficRecord(final DataReader r) throws DataException
    {
        // The base class reads its part of the stream first. The fields below must then be read in
        // the same order that accept writes them, or every later field is misread.
        super(r);
        
        packageName = r.readStringField((TrafficField)TrafficField.PACKAGE);
        startTime = r.readLongValue((TrafficField)TrafficField.BTIME_START);
        endTime = r.readLongValue((TrafficField)TrafficField.BTIME_END);
        durationSec = r.readIntValue((TrafficField)TrafficField.BDTIME_SEC);
        wifiRxKb = r.readFloat((TrafficField)TrafficField.WIFI_RX_KB);
        wifiTxKb = r.readFloat((TrafficField)TrafficField.WIFI_TX_KB);
        mobileRxKb = r.readFloat((TrafficField)TrafficField.MOBILE_RX_KB);
        mobileTxKb = r.readFloat((TrafficField)TrafficField.MOBILE_TX_KB);
                
    }
    
    /** 
     * Create a record read from a binary data file. 
     * 
     * @param bin The binary data file to read from. 
     * @return a new traffic record. 
     */
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
      return new TrafficRecord(bin);
    }
    
    /** 
     * Write the fields of this record.
     * 
     *  @param w A configured record writer. 
     *  
     *  @see RecordWriter
     */
    @Override
    public final void accept(final RecordWriter w) throws DataException
    {
	// This write order must match the read order in the reader constructor: package, two
	// timestamps, duration, then the four float amounts.
	w.writeAsciiString((TrafficField)TrafficField.PACKAGE, packageName);
	w.writeTimestamp((TrafficField)TrafficField.BTIME_START, startTime);
	w.writeTimestamp((TrafficField)TrafficField.BTIME_END, endTime);
	w.writeInt((TrafficField)TrafficField.BDTIME_SEC, durationSec);
	w.writeFloat((TrafficField)TrafficField.WIFI_RX_KB, wifiRxKb);
	w.writeFloat((TrafficField)TrafficField.WIFI_TX_KB, wifiTxKb);
	w.writeFloat((TrafficField)TrafficField.MOBILE_RX_KB, mobileRxKb);
	w.writeFloat((TrafficField)TrafficField.MOBILE_TX_KB, mobileTxKb);
    }

    /** 
     * Get the record identifier in lower case. 
     * 
     * @return 'traffic'. 
     */
    @Override
	public final String getIdentifier()
	{
		return ("traffic");
	}
    
    /** 
     * Get the short name of the record. 
     * 
     * @return tbx. 
     */
    @Override
    public final String getDisplayName()
    {
        return ("tbx");
    }
    
    /** 
     * Constructor. The duration is derived from start and end time.
     * 
     * @param packageName String package name.
     * @param startTime start time
     * @param endTime end time
     * @param wifiRxKb size of received traffic over wifi in KB
     * @param wifiTxKb size of transmitted traffic over wifi in KB
     * @param mobileRxKb size of received traffic over mobile network in KB
     * @param mobileTxKb size of transmitted traffic over mobile network in KB
     */
    public TrafficRecord(final String packageName,
		final long startTime, 
		final long endTime,
		final float wifiRxKb, 
		final float wifiTxKb, final float mobileRxKb, final float mobileTxKb)
    {
        // This record is not backed by a reader, so the base class gets null.
        super(null);
        this.packageName = packageName;
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration is in whole seconds, truncated by integer division: start 1000 and end 61500
        // give 60. An end before the start gives a negative value.
        this.durationSec = (int) ((endTime - startTime) / 1000);
        this.wifiRxKb = wifiRxKb;
        this.wifiTxKb = wifiTxKb;
        this.mobileRxKb = mobileRxKb;
        this.mobileTxKb = mobileTxKb;
    }
};
