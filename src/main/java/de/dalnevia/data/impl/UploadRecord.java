/*
 * Holds one upload measurement as immutable fields: result status, transport type, begin and
 * finish times, URL, byte count, and the ulBest and ulAvg values. The DataReader constructor reads
 * them in a fixed order, accept writes them in the same order, and resolve rebuilds a record from
 * a BinaryDataFile. A shared DEFAULT instance is built once from DefaultsHolder.DEFAULTS.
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
 * Encapsulate single upload result. 
 */
public final class UploadRecord extends SimpleMeasurement
implements CallSampleSink
{
    /**
     * Stays null if reading DefaultsHolder.DEFAULTS throws DataException, so any use must check
     * for null.
     */
    public static final UploadRecord DEFAULT;
        
    static
    {
        UploadRecord t;
                
        try
        {
            t = new UploadRecord(DefaultsHolder.DEFAULTS);
        }
        catch (DataException unused)
        {
            t = null;
        }
            
        DEFAULT = t;
    }
    
    public final ResultStatus		resultData;        
    public final TransportType      networkType;        
    public final long               timeBegin;        
    public final long               timeFinish;        
    public final String             url;        
    public final long               bytes;        
    public final long               ulBest;
    public final long               ulAvg;
    
    
    /** 
     * Constructor which reads the fields from a reader. 
     * 
     * @param r A configured reader. 
     * @throws DataException
     */
    public UploadRecord(final DataReader r) throws DataException
    {        
        // Superclass fields come before these. Adding a field means adding its read here and its
        // write in accept at the same position.
        super(r);
        
        resultData = (ResultStatus) r.readEnum (
			(UploadField)UploadField.RESULT,
			ResultStatus.class
			);
			
        networkType = (TransportType) r.readEnum (
			(UploadField)UploadField.NETWORK_TYPE,
			TransportType.class
			);
			
        timeBegin = r.readLongValue (
			(UploadField)UploadField.TIME_BEGIN
			);
			
        timeFinish = r.readLongValue (
			(UploadField)UploadField.TIME_FINISH
			);
			
        // A single URL string, unlike the urls array in the browsing record.
        url = r.readStringField (
			(UploadField)UploadField.URL
			);
			
        // The three longs are read as they are, with no range check or unit conversion.
        bytes = r.readLong (
			(UploadField)UploadField.BYTES
			);
			
        ulBest = r.readLong (
			(UploadField)UploadField.UL_BEST
			);
			
        ulAvg = r.readLong (
			(UploadField)UploadField.UL_AVG
			);
            
    }    
    
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
        // The BinaryDataFile is used as the DataReader, so resolving runs the same reads as the
        // constructor.
        return (new UploadRecord(bin));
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
			(UploadField)UploadField.RESULT,
			resultData
			);        
		w.writeEnum(
			(UploadField)UploadField.NETWORK_TYPE,
			networkType
			);        
		// Times use writeTimestamp and the URL uses writeAsciiString, while the remaining longs go
		// through writeLong.
		w.writeTimestamp(
			(UploadField)UploadField.TIME_BEGIN,
			timeBegin
			);        
		w.writeTimestamp(
			(UploadField)UploadField.TIME_FINISH,
			timeFinish
			);        
		w.writeAsciiString(
			(UploadField)UploadField.URL,
			url
			);        
		w.writeLong(
			(UploadField)UploadField.BYTES,
			bytes
			);        
		w.writeLong(
			(UploadField)UploadField.UL_BEST,
			ulBest
			);        
		w.writeLong(
			(UploadField)UploadField.UL_AVG,
			ulAvg
			);        
		
    }
    
    /**
     * Get the record identifier in lower case. 
     * 
     * @return act_upload
     */
    @Override
    public final String getIdentifier()
    {
        // Fixed identifier and short name, shared by every upload record.
        return ("act_upload");
    }
    
    /** 
     * Get the short name of the record. 
     * 
     * @return ul. 
     */
    @Override
    public final String getDisplayName()
    {
        return ("ul");
    }

}
