/*
 * Holds one battery sample (level, charge state, health, power source and power-save flag) and
 * converts it to and from the binary record format. The DataReader constructor reads the fields in
 * a fixed order keyed by BatteryField, and accept writes them back in that same order, so the two
 * methods must be changed together. resolve rebuilds a record from a BinaryDataFile by handing it
 * to the reader constructor. DEFAULT is read once, at class load, from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class BatteryRecord extends SimpleMeasurement implements Recordable {
    public final short level;
    public final BatteryCharge charge;
    public final BatteryHealth health;
    public final PowerSource plugged;
    public final Boolean powerSave;
    
    @Override
    public final String getTypeName() {
        return "batt";
    }
    
    public BatteryRecord(DataReader reader) throws DataException {
        super(reader);
        this.level     = reader.readShort(BatteryField.BATT_LEVEL);
        this.charge    = reader.readEnum(BatteryField.BATT_CHARGE, BatteryCharge.class);
        this.health    = reader.readEnum(BatteryField.BATT_HEALTH, BatteryHealth.class);
        this.plugged   = reader.readEnum(BatteryField.BATT_PLUGGED, PowerSource.class);
        // POWER_SAVE is read only when the version is above 46; at version 46 or below the field
        // is not read and powerSave becomes false.
        this.powerSave = reader.getVersion() > 46 ? reader.readBoolean(BatteryField.POWER_SAVE) : false;
    }
    
    public BatteryRecord(short level, BatteryCharge charge, BatteryHealth health, PowerSource plugged, boolean powerSave) {
        // Values built in memory have no reader, so the superclass gets null here.
        super(null);
        this.level     = level;
        this.charge    = charge;
        this.health    = health;
        this.plugged   = plugged;
        this.powerSave = powerSave;
    }
    
    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new BatteryRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // All five fields are written regardless of version, in the same order the reader
        // constructor reads them.
        recordWriter.writeShort(BatteryField.BATT_LEVEL, this.level);
        recordWriter.writeEnum(BatteryField.BATT_CHARGE, this.charge);
        recordWriter.writeEnum(BatteryField.BATT_HEALTH, this.health);
        recordWriter.writeEnum(BatteryField.BATT_PLUGGED, this.plugged);
        recordWriter.writeBoolean(BatteryField.POWER_SAVE, this.powerSave);
    }
    
    public static final BatteryRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        BatteryRecord record = null;
        try {
            // If DEFAULTS cannot be read, the DataException is swallowed and DEFAULT stays null,
            // so callers must allow for a null default.
            record = new BatteryRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
