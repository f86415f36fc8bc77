/*
 * Holds one environment-sensor sample: light, three magnetometer axes, proximity, pressure and
 * humidity. It converts the sample to and from the binary format. The DataReader constructor reads
 * the fields in SensorField order, and accept writes them back in the same order, so the two must
 * stay in step. Pressure and humidity depend on the file version. resolve rebuilds from a
 * BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class SensorRecord extends SimpleMeasurement implements Recordable {
    public final short light;
    public final float magnetX;
    public final float magnetY;
    public final float magnetZ;
    public final byte proximity;
    public final short pressure;
    public final byte humidity;
	
    @Override
    public final String getTypeName() {
        return "sens";
    }
    
    public SensorRecord(DataReader reader) throws DataException {
        super(reader);

        this.light     = reader.readShort(SensorField.LIGHT);
        this.magnetX   = reader.readFloat(SensorField.MAGNET_X);
        this.magnetY   = reader.readFloat(SensorField.MAGNET_Y);
        this.magnetZ   = reader.readFloat(SensorField.MAGNET_Z);
        this.proximity = reader.readByte(SensorField.PROXIMITY);
        // Pressure and humidity are stored from version 20 on. Both final fields are assigned on
        // each branch, as Java requires.
        if (reader.getVersion() >= 20) {
	        this.pressure  = reader.readShort(SensorField.PRESSURE);
	        this.humidity  = reader.readByte(SensorField.HUMIDITY);
        } else {
        	// For version 19 or older, MIN_VALUE sentinels mark the missing readings: pressure is
        	// -32768 and humidity is -128.
        	this.pressure	= Short.MIN_VALUE;
        	this.humidity	= Byte.MIN_VALUE;
        }
    }

    public SensorRecord(short light, float magnetX, float magnetY, float magnetZ, byte proximity, short pressure, byte humidity) {
        // A sample built from values has no reader, so the superclass gets null.
        super(null);
        this.light     = light;
        this.magnetX   = magnetX;
        this.magnetY   = magnetY;
        this.magnetZ   = magnetZ;
        this.proximity = proximity;
        this.pressure  = pressure;
        this.humidity  = humidity;
    }
    
    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new SensorRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // All seven fields are written whatever version the sample came from, in the same order as
        // they are read.
        recordWriter.writeShort(SensorField.LIGHT, this.light);
        recordWriter.writeFloat(SensorField.MAGNET_X, this.magnetX);
        recordWriter.writeFloat(SensorField.MAGNET_Y, this.magnetY);
        recordWriter.writeFloat(SensorField.MAGNET_Z, this.magnetZ);
        recordWriter.writeByte(SensorField.PROXIMITY, this.proximity);
        recordWriter.writeShort(SensorField.PRESSURE, this.pressure);
        recordWriter.writeByte(SensorField.HUMIDITY, this.humidity);
    }
    
    public static final SensorRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        SensorRecord record = null;
        try {
            // A failed read of the defaults is swallowed, which leaves DEFAULT null.
            record = new SensorRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
