/*
 * Holds one phone-call record: flags for multi-call, same number, mobile-terminated and blocked,
 * three timestamps, a duration and a debug number. It converts the record to and from the binary
 * format. Values come either from the plain constructor or from the DataReader constructor, which
 * reads the fields in CallField order and uses the file version to skip fields that older files
 * lack. accept writes all nine fields in that same order. resolve rebuilds a record from a
 * BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class CallRecord extends SimpleMeasurement {
    public final boolean multi;
    public final boolean sameNumber;
    public final boolean mtc;
    public final boolean mtcBlocked;
    public final long ringingTime;
    public final long offhookTime;
    public final long finishTime;
    public final short durationSec;
    public final short dbgNum;

    @Override
    public final String getTypeName() {
        return "call";
    }
    
    public CallRecord(boolean multi, boolean sameNumber, boolean mtc, boolean mtcBlocked, long ringingTime, long offhookTime, long finishTime, short durationSec, short dbgNum) {
        // A record built from values has no reader, so the superclass gets null.
        super(null);
        this.multi       = multi;
        this.sameNumber  = sameNumber;
        this.mtc         = mtc;
        this.mtcBlocked  = mtcBlocked;
        this.ringingTime = ringingTime;
        this.offhookTime = offhookTime;
        this.finishTime  = finishTime;
        this.durationSec = durationSec;
        this.dbgNum      = dbgNum;
    }

    public CallRecord(DataReader reader) throws DataException {
        super(reader);
        
        // IS_MULTI and DBG_NUM exist only from version 18 on. For a version 17 file, multi becomes
        // false, dbgNum becomes Short.MIN_VALUE (-32768), and the next read starts at
        // IS_SAME_NUMBER.
        this.multi       = reader.getVersion() >= 18 ? reader.readBoolean(CallField.IS_MULTI) : false;
        this.sameNumber  = reader.readBoolean(CallField.IS_SAME_NUMBER);
        this.mtc         = reader.readBoolean(CallField.IS_MTC);
        this.mtcBlocked  = reader.readBoolean(CallField.IS_MTC_BLOCKED);
        // The three times are read as long values and written back by accept through
        // writeTimestamp.
        this.ringingTime = reader.readLongValue(CallField.STIME_RINGING);
        this.offhookTime = reader.readLongValue(CallField.STIME_OFFHOOK);
        this.finishTime  = reader.readLongValue(CallField.STIME_FINISH);
        this.durationSec = reader.readShort(CallField.DTIME_DUR_SEC);
        // Short.MIN_VALUE marks a debug number that is absent from older files.
        this.dbgNum = reader.getVersion() >= 18 ? reader.readShort(CallField.DBG_NUM) : Short.MIN_VALUE;
    }

    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new CallRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // Writing ignores the version: all nine fields are always written, in read order.
        recordWriter.writeBoolean(CallField.IS_MULTI, this.multi);
        recordWriter.writeBoolean(CallField.IS_SAME_NUMBER, this.sameNumber);
        recordWriter.writeBoolean(CallField.IS_MTC, this.mtc);
        recordWriter.writeBoolean(CallField.IS_MTC_BLOCKED, this.mtcBlocked);
        recordWriter.writeTimestamp(CallField.STIME_RINGING, this.ringingTime);
        recordWriter.writeTimestamp(CallField.STIME_OFFHOOK, this.offhookTime);
        recordWriter.writeTimestamp(CallField.STIME_FINISH, this.finishTime);
        recordWriter.writeShort(CallField.DTIME_DUR_SEC, this.durationSec);
        recordWriter.writeShort(CallField.DBG_NUM, this.dbgNum);
    }

    public static final CallRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        CallRecord record = null;
        try {
            // A failed read of the defaults leaves DEFAULT null instead of failing class loading.
            record = new CallRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
