/*
 * Holds one browsing test result as immutable fields: the DataReader constructor reads them,
 * accept writes them to a RecordWriter, and resolve rebuilds a record from a BinaryDataFile.
 * Per-page data sits in parallel arrays (urls, latencies, loading ratios, loading times and
 * download sizes), each read and written as a whole array. A shared DEFAULT instance is built once
 * from DefaultsHolder.DEFAULTS when the class loads.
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
 * Result of a browsing test.
 */
public final class BrowsingRecord extends SimpleMeasurement
implements CallSampleSink
{
    
    /**
     * Built from DefaultsHolder.DEFAULTS during class initialisation and left null if that read
     * throws DataException, so callers must check it before use.
     */
    public static final BrowsingRecord DEFAULT;
        
    static {
        BrowsingRecord t;
                
        try
        {
            t = new BrowsingRecord(DefaultsHolder.DEFAULTS);
        }
        catch (DataException unused)
        {
            t = null;
        }
            
        DEFAULT = t;
    }
    
    public final ResultStatus resultData;

    public final TransportType networkType;

    public final long          timeBegin;

    public final long          timeFinish;

    public final String[]      urls;

    public final int[]         latencies;

    public final int[]         loadingRatios;

    public final int[]         loadingTimes;

    public final int[]         downloadSizes;
    
    public BrowsingRecord(final DataReader r) throws DataException
    {
        
        // The superclass reads its own fields first. The fields below follow in a fixed order that
        // accept repeats, so a field added here belongs at the same place there.
        super(r);
		
        resultData = (ResultStatus) r.readEnum (
			(BrowsingField)BrowsingField.RESULT,
			ResultStatus.class
			);
			
        networkType = (TransportType) r.readEnum (
			(BrowsingField)BrowsingField.NETWORK_TYPE,
			TransportType.class
			);
			
        timeBegin = r.readLongValue (
			(BrowsingField)BrowsingField.TIME_BEGIN
			);
			
        timeFinish = r.readLongValue (
			(BrowsingField)BrowsingField.TIME_FINISH
			);
			
        urls = r.readStringArray (
			(BrowsingField)BrowsingField.URL
			);
			
        latencies = r.readIntArray (
			(BrowsingField)BrowsingField.LATENCY
			);
			
        loadingRatios = r.readIntArray (
			(BrowsingField)BrowsingField.LOADING_RATIO
			);
			
        loadingTimes = r.readIntArray (
			(BrowsingField)BrowsingField.LOADING_TIME
			);
			
        downloadSizes = r.readIntArray (
			(BrowsingField)BrowsingField.DOWNLOAD_SIZE
			);
            
    } 
	
    @Override
    public final Node resolve(BinaryDataFile bin) throws DataException
    {
        // The BinaryDataFile is passed in as the DataReader, so a resolved record runs the same
        // reads as the constructor.
        return (new BrowsingRecord(bin));
    }
    
    @Override
    public final void accept(final RecordWriter w) throws DataException
    {        
        
		// Writes the fields in the constructor's read order. The begin and finish times go out
		// through writeTimestamp.
		w.writeEnum(
			(BrowsingField)BrowsingField.RESULT,
			resultData
			);        
		w.writeEnum(
			(BrowsingField)BrowsingField.NETWORK_TYPE,
			networkType
			);        
		w.writeTimestamp(
			(BrowsingField)BrowsingField.TIME_BEGIN,
			timeBegin
			);        
		w.writeTimestamp(
			(BrowsingField)BrowsingField.TIME_FINISH,
			timeFinish
			);        
		w.writeStringArray(
			(BrowsingField)BrowsingField.URL,
			urls
			);        
		w.writeIntArray(
			(BrowsingField)BrowsingField.LATENCY,
			latencies
			);        
		w.writeIntArray(
			(BrowsingField)BrowsingField.LOADING_RATIO,
			loadingRatios
			);        
		w.writeIntArray(
			(BrowsingField)BrowsingField.LOADING_TIME,
			loadingTimes
			);        
		w.writeIntArray(
			(BrowsingField)BrowsingField.DOWNLOAD_SIZE,
			downloadSizes
			);        
		
    }
    
    @Override
    public final String getIdentifier()
    {
        // This is the fixed identifier for every browsing record, and getDisplayName returns the
        // short form.
        return ("act_browsing");
    }
    
    @Override
    public final String getDisplayName()
    {
        return ("brw");
    }
    
}
