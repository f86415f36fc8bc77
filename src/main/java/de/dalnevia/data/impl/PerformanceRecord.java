/*
 * Holds one throughput or performance test result: direction, result code, network, three test
 * timestamps, start and end data counters, a data-flow array, the next test time and a response
 * code. It converts the result to and from the binary record format. The DataReader constructor
 * reads the fields in PerformanceField order and substitutes null or MIN_VALUE for fields that
 * older versions lack. accept writes all eleven fields in that same order. resolve rebuilds a
 * record from a BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.ResultCode;
import de.sellemex.TransferDirection;
import de.sellemex.TransportType;

public final class PerformanceRecord extends SimpleMeasurement {
    public final TransferDirection testType;
    public final ResultCode result;
    public final TransportType network;
    public final long testInitiated;
    public final long testStarted;
    public final long testEnded;
    public final long startData;
    public final long endData;
    public final int[] dataFlow; 
    public final long nextTest;
    public final int responseCode;
    
    @Override
    public final String getTypeName() {
        return "performance";
    }
    
    public PerformanceRecord(TransferDirection testType, 
                             ResultCode result,
                             TransportType network, 
                             long testInitiated, 
                             long testStarted, 
                             long testEnded, 
                             long startData, 
                             long endData, 
                             int[] dataFlow, 
                             long nextTest,
                             int responseCode) {
        // A record built from values has no reader, so the superclass gets null. dataFlow is kept
        // as the caller's array, not a copy.
        super(null);
        this.testType          = testType;
        this.result            = result;
        this.network           = network;
        this.testInitiated     = testInitiated;
        this.testStarted       = testStarted;
        this.testEnded         = testEnded;
        this.startData         = startData;
        this.endData           = endData;
        this.dataFlow          = dataFlow;
        this.nextTest          = nextTest;
        this.responseCode      = responseCode;
    }
    
    public PerformanceRecord(DataReader reader) throws DataException {
        super(reader);
        this.testType          = reader.readEnum(PerformanceField.test_type, TransferDirection.class);
        this.result            = reader.readEnum(PerformanceField.result, ResultCode.class);
        this.network           = reader.readEnum(PerformanceField.network, TransportType.class);
        // The three test times go through readLongValue and are written back with writeTimestamp.
        this.testInitiated     = reader.readLongValue(PerformanceField.test_initiated);
        this.testStarted       = reader.readLongValue(PerformanceField.test_started);
        this.testEnded         = reader.readLongValue(PerformanceField.test_ended);
        // start_data and end_data use readLong and writeLong, not the timestamp pair, so the two
        // groups must not be swapped.
        this.startData         = reader.readLong(PerformanceField.start_data);
        this.endData           = reader.readLong(PerformanceField.end_data);
        // data_flow exists above version 55 and is null for older files.
        this.dataFlow          = reader.getVersion() > 55 ? reader.readIntArray(PerformanceField.data_flow) : null;
        // next_test and response_code exist above version 56. A version 56 file therefore yields
        // dataFlow, but nextTest is Long.MIN_VALUE and responseCode is Integer.MIN_VALUE, which
        // mark them as absent.
        this.nextTest          = reader.getVersion() > 56 ? reader.readLongValue(PerformanceField.next_test) : Long.MIN_VALUE;
        this.responseCode      = reader.getVersion() > 56 ? reader.readIntValue(PerformanceField.response_code) : Integer.MIN_VALUE;
    }
    
    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new PerformanceRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // All eleven fields are written unconditionally, in the order the reader constructor
        // consumes them.
        recordWriter.writeEnum(PerformanceField.test_type, this.testType);
        recordWriter.writeEnum(PerformanceField.result, this.result);
        recordWriter.writeEnum(PerformanceField.network, this.network);
        recordWriter.writeTimestamp(PerformanceField.test_initiated, this.testInitiated);
        recordWriter.writeTimestamp(PerformanceField.test_started, this.testStarted);
        recordWriter.writeTimestamp(PerformanceField.test_ended, this.testEnded);
        recordWriter.writeLong(PerformanceField.start_data, this.startData);
        recordWriter.writeLong(PerformanceField.end_data, this.endData);
        recordWriter.writeIntArray(PerformanceField.data_flow, this.dataFlow);
        recordWriter.writeTimestamp(PerformanceField.next_test, this.nextTest);
        recordWriter.writeInt(PerformanceField.response_code, this.responseCode);
    }
    
    public static final PerformanceRecord DEFAULT;

    // Prototype read from the defaults; stays null if reading fails.
    static {
        PerformanceRecord record = null;
        try {
            // Failure to read the defaults is swallowed, so DEFAULT may be null.
            record = new PerformanceRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
