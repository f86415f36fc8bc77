package de.sellemex;

import de.dalnevia.data.impl.StateRecord;

/**
 * Listener driven by the sampling cycle of a {@link SysStateMonitor}.
 */
public interface SampleListener {
    void start();
   
    void stop();
  
    void stPrepare();
  
    void stSampleFinish(boolean stop);
  
    void stNoSample();
     
    void stAddSample(SysStateMonitor mon, StateRecord sample);
  
    /**
     * @param target the closed file
     * @param start  the start time of the file
     * @param end    the end time of the file
     */
    void closingFile(RecordWriter target, long start, long end) throws DataException;
}
