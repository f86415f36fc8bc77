/*
 * Holds one download measurement as immutable fields: result status, transport type, begin and
 * finish times, URL, byte count, and the dlBest and dlAvg values. The DataReader constructor reads
 * them in a fixed order, accept writes them to a RecordWriter in that same order, and resolve
 * rebuilds a record from a BinaryDataFile. A shared DEFAULT is built once from
 * DefaultsHolder.DEFAULTS.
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
 * Encapsulate single download measurement result. 
 */
public final class DownloadRecord extends SimpleMeasurement
implements CallSampleSink
{
    /**
     * Null when reading DefaultsHolder.DEFAULTS throws DataException. The exception is swallowed,
     * so class loading still succeeds.
     */
    public static final DownloadRecord DEFAULT;
        
    static
    {
        DownloadRecord t;
                
        try
        {
            t = new DownloadRecord(DefaultsHolder.DEFAULTS);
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
    public final long               bytes;        
    public final long               dlBest;
    public final long               dlAvg;
    
    /** 
     * Constructor which reads the fields from a reader. 
     * 
     * @param r A configured reader. 
     * @throws DataException
     */
    public DownloadRecord(final DataReader r) throws DataException
    {        
        // Superclass fields come first. The reads below must stay in the order in which accept
        // writes them.
        super(r);
        
        resultData = (ResultStatus) r.readEnum (
			(DownloadField)DownloadField.RESULT,
			ResultStatus.class
			);
			
        networkType = (TransportType) r.readEnum (
			(DownloadField)DownloadField.NETWORK_TYPE,
			TransportType.class
			);
			
        timeBegin = r.readLongValue (
			(DownloadField)DownloadField.TIME_BEGIN
			);
			
        timeFinish = r.readLongValue (
			(DownloadField)DownloadField.TIME_FINISH
			);
			
        // A single URL, read with readStringField and written back with writeAsciiString.
        url = r.readStringField (
			(DownloadField)DownloadField.URL
			);
			
        // bytes, dlBest and dlAvg are read as plain longs, with no range check or unit conversion.
        bytes = r.readLong (
			(DownloadField)DownloadField.BYTES
			);
			
        dlBest = r.readLong (
			(DownloadField)DownloadField.DL_BEST
			);
			
        dlAvg = r.readLong (
			(DownloadField)DownloadField.DL_AVG
			);
            
    }    
    
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
        // The BinaryDataFile is passed as the DataReader, so resolving reuses the reading
        // constructor unchanged.
        return (new DownloadRecord(bin));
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
			(DownloadField)DownloadField.RESULT,
			resultData
			);        
		w.writeEnum(
			(DownloadField)DownloadField.NETWORK_TYPE,
			networkType
			);        
		// Begin and finish times are written with writeTimestamp, and the other longs with
		// writeLong.
		w.writeTimestamp(
			(DownloadField)DownloadField.TIME_BEGIN,
			timeBegin
			);        
		w.writeTimestamp(
			(DownloadField)DownloadField.TIME_FINISH,
			timeFinish
			);        
		w.writeAsciiString(
			(DownloadField)DownloadField.URL,
			url
			);        
		w.writeLong(
			(DownloadField)DownloadField.BYTES,
			bytes
			);        
		w.writeLong(
			(DownloadField)DownloadField.DL_BEST,
			dlBest
			);        
		w.writeLong(
			(DownloadField)DownloadField.DL_AVG,
			dlAvg
			);        
		
    }
    
    /**
     * Get the record identifier in lower case. 
     * 
     * @return act_download
     */
    @Override
    public final String getIdentifier()
    {
        // The identifier and the display name are fixed strings, the same for every download
        // record.
        return ("act_download");
    }
    
    /** 
     * Get the short name of the record. 
     * 
     * @return dl. 
     */
    @Override
    public final String getDisplayName()
    {
        return ("dl");
    }
}
