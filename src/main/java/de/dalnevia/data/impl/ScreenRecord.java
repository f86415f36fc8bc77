/*
 * Holds one screen sample: whether the screen is on, whether a user is present, two on-time
 * counters and an on-count. It converts the sample to and from the binary format. The DataReader
 * constructor and accept handle the five fields in the same fixed order, with no version gates.
 * The value constructor takes the times as long and stores them divided by 1000 as int. resolve
 * rebuilds from a BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class ScreenRecord extends SimpleMeasurement {
    public final boolean screenOn;
    public final boolean userPresent;
    public final int screenOnTime;
    public final int screenOnTotalTime;
    public final short screenOnCount;

    @Override
    public final String getTypeName() {
        return "screen_sample";
    }
    
    public ScreenRecord(DataReader reader) throws DataException {
        super(reader);
        this.screenOn = reader.readBoolean(ScreenField.IS_SCREEN_ON);
        this.userPresent = reader.readBoolean(ScreenField.IS_USER_PRESENT);
        this.screenOnTime = reader.readIntValue(ScreenField.SCREEN_ON_TIME);
        this.screenOnTotalTime = reader.readIntValue(ScreenField.SCREEN_ON_TOTAL_TIME);
        this.screenOnCount = reader.readShort(ScreenField.SCREEN_ON_COUNT);
    }

    public ScreenRecord(boolean screenOn, boolean userPresent, long screenOnTime, long screenOnTotalTime, short screenOnCount) {
        // A sample built from values has no reader, so the superclass gets null.
        super(null);
        this.screenOn = screenOn;
        this.userPresent = userPresent;
        // screenOnTime / 1000 is long integer division, so the result is already whole and floor
        // does not change it. For example, 2500 gives 2 and -1500 gives -1. intValue then narrows
        // the double, so results beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        this.screenOnTime = (new Double(Math.floor(screenOnTime / 1000))).intValue();
        // The total time is converted the same way as screenOnTime.
        this.screenOnTotalTime = (new Double(Math.floor(screenOnTotalTime / 1000))).intValue();
        this.screenOnCount = screenOnCount;
    }

    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new ScreenRecord(binaryFile);
    }

    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // The write order and the types (two booleans, two ints, one short) must match the reader
        // constructor exactly.
        recordWriter.writeBoolean(ScreenField.IS_SCREEN_ON, this.screenOn);
        recordWriter.writeBoolean(ScreenField.IS_USER_PRESENT, this.userPresent);
        recordWriter.writeInt(ScreenField.SCREEN_ON_TIME, this.screenOnTime);
        recordWriter.writeInt(ScreenField.SCREEN_ON_TOTAL_TIME, this.screenOnTotalTime);
        recordWriter.writeShort(ScreenField.SCREEN_ON_COUNT, this.screenOnCount);

    }

    public static final ScreenRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        ScreenRecord record = null;
        try {
            // A DataException here is swallowed and DEFAULT stays null.
            record = new ScreenRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
