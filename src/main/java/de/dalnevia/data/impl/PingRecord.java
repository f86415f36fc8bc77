/*
 * Holds one ping measurement: result status, transport type, begin and finish times, target URL,
 * and best and average latency as doubles. The DataReader constructor reads the fields in a fixed
 * order, and accept writes them in that order. resolve rebuilds a record from a BinaryDataFile,
 * and a shared DEFAULT is built once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.garrotec.data.tool.model.ResultStatus;
import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.TransportType;

/** 
 * Encapsulate single PING measurement result. 
 */
public final class PingRecord extends SimpleMeasurement
implements CallSampleSink
{
    /**
     * Null when reading DefaultsHolder.DEFAULTS throws DataException, since the exception is
     * caught and dropped.
     */
    public static final PingRecord DEFAULT;
        
    static
    {
        PingRecord t;
                
        try
        {
            t = new PingRecord(DefaultsHolder.DEFAULTS);
        }
        catch (DataException unused)
        {
            t = null;
        }
            
        DEFAULT = t;
    }
    
    public final ResultStatus       resultData;        
    public final TransportType    	networkType;        
    public final long               timeBegin;        
    public final long               timeFinish;        
    public final String             url;        
    public final double             latencyBest;        
    public final double             latencyAvg;
    
    /** 
     * Constructor which reads the fields from a reader. 
     * 
     * @param r A configured reader. 
     * @throws DataException
     */
    public PingRecord(final DataReader r) throws DataException
    {        
        // Superclass fields are read first. The order of the reads below must match the order of
        // the writes in accept.
        super(r);
        
        resultData = (ResultStatus) r.readEnum (
			(PingField)PingField.RESULT,
			ResultStatus.class
			);
			
        networkType = (TransportType) r.readEnum (
			(PingField)PingField.NETWORK_TYPE,
			TransportType.class
			);
			
        timeBegin = r.readLongValue (
			(PingField)PingField.TIME_BEGIN
			);
			
        timeFinish = r.readLongValue (
			(PingField)PingField.TIME_FINISH
			);
			
        url = r.readStringField (
			(PingField)PingField.URL
			);
			
        // Latencies are doubles, unlike the long throughput values in the download and upload
        // records.
        latencyBest = r.readDouble (
			(PingField)PingField.LATENCY_BEST
			);
			
        latencyAvg = r.readDouble (
			(PingField)PingField.LATENCY_AVG
			);
            
    }    
    
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
        // The BinaryDataFile serves as the DataReader for the reading constructor.
        return (new PingRecord(bin));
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
        w.writeEnum(
			(PingField)PingField.RESULT,
			resultData
			);        
		w.writeEnum(
			(PingField)PingField.NETWORK_TYPE,
			networkType
			);        
		// Times go out with writeTimestamp and the URL with writeAsciiString, while the
		// constructor reads them with readLongValue and readStringField.
		w.writeTimestamp(
			(PingField)PingField.TIME_BEGIN,
			timeBegin
			);        
		w.writeTimestamp(
			(PingField)PingField.TIME_FINISH,
			timeFinish
			);        
		w.writeAsciiString(
			(PingField)PingField.URL,
			url
			);        
		w.writeDouble(
			(PingField)PingField.LATENCY_BEST,
			latencyBest
			);        
		w.writeDouble(
			(PingField)PingField.LATENCY_AVG,
			latencyAvg
			);        
		
    }
    
    /**
     * Get the record identifier in lower case. 
     * 
     * @return act_ping
     */
    @Override
    public final String getIdentifier()
    {
        // Fixed identifier; getDisplayName returns the short form.
        return ("act_ping");
    }
    
    /** 
     * Get the short name of the record. 
     * 
     * @return ping. 
     */
    @Override
    public final String getDisplayName()
    {
        return ("ping");
    }
}
