/*
 * Holds one train-journey sample: the train type, a tzn string, GPS coordinates and status, tile
 * coordinates, speed and a server time. It converts the sample to and from the binary format. The
 * DataReader constructor reads the fields in TrainField order and, for files above version 51,
 * also reads tzn and gps_status. accept writes every field in the same order. resolve rebuilds
 * from a BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class TrainRecord extends SimpleMeasurement {
    public final String trainType;
    public final String tzn;
    public final float latitude;
    public final float longitude;
    public final String gpsStatus;
    public final short tileX;
    public final short tileY;
    public final short speed;
    public final long serverTime;

    public TrainRecord(DataReader reader) throws DataException {
        super(reader);
        
        // The version is read once and reused for both gated fields.
        final int version = reader.getVersion();
        this.trainType    = reader.readStringField(TrainField.train_type);
        // tzn sits between train_type and latitude but only above version 51. For a version 51
        // file, both tzn and gpsStatus are null and the reads move straight on to the next field.
        this.tzn          = version > 51 ? reader.readStringField(TrainField.tzn) : null;
        this.latitude     = reader.readFloat(TrainField.latitude);
        this.longitude    = reader.readFloat(TrainField.longitude);
        this.gpsStatus    = version > 51 ? reader.readStringField(TrainField.gps_status) : null;
        this.tileX        = reader.readShort(TrainField.tileX);
        this.tileY        = reader.readShort(TrainField.tileY);
        this.speed        = reader.readShort(TrainField.speed);
        this.serverTime   = reader.readLongValue(TrainField.serverTime);
    }
    
    /**
     * The parameter list takes tileY before tileX, while the fields are read and written with
     * tileX first. Callers must pass them in this parameter order.
     */
    public TrainRecord(String trainType, String tzn, float latitude, float longitude, String gpsStatus, short tileY, short tileX, short speed, long serverTime) {
        // A sample built from values has no reader, so the superclass gets null.
        super(null);
        this.trainType  = trainType;
        this.tzn        = tzn;
        this.latitude   = latitude;
        this.longitude  = longitude;
        this.gpsStatus  = gpsStatus;
        this.tileY      = tileY;
        this.tileX      = tileX;
        this.speed      = speed;
        this.serverTime = serverTime;
    }

    @Override
    public final String getTypeName() {
        return "train";
    }

    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new TrainRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // The string fields are written as ASCII through the size-30 keys. tzn and gps_status are
        // written even when null or when the record came from an older file.
        recordWriter.writeAsciiString(TrainField.train_type, this.trainType);
        recordWriter.writeAsciiString(TrainField.tzn, this.tzn);
        recordWriter.writeFloat(TrainField.latitude, this.latitude);
        recordWriter.writeFloat(TrainField.longitude, this.longitude);
        recordWriter.writeAsciiString(TrainField.gps_status, this.gpsStatus);
        recordWriter.writeShort(TrainField.tileX, this.tileX);
        recordWriter.writeShort(TrainField.tileY, this.tileY);
        recordWriter.writeShort(TrainField.speed, this.speed);
        recordWriter.writeTimestamp(TrainField.serverTime, this.serverTime);
    }
    
    public static final TrainRecord DEFAULT;

    // Prototype read from the defaults; stays null if reading fails.
    static {
        TrainRecord record = null;
        try {
            // A DataException while reading the defaults leaves DEFAULT null.
            record = new TrainRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
