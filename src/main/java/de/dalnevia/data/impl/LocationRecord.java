/*
 * Holds one location fix and converts it to and from the binary format. The reading constructor
 * follows the data version: fields added in later versions are read only when the version allows,
 * and older data gets Short.MIN_VALUE or Boolean.FALSE in their place. accept always writes every
 * field, and a second constructor builds a record directly from values.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class LocationRecord extends SimpleMeasurement
{

	/**
	 * Null if reading DefaultsHolder.DEFAULTS throws DataException.
	 */
	public static final LocationRecord DEFAULT;
	static 
	{
		LocationRecord l;
		
		try
		{
			l = new LocationRecord(DefaultsHolder.DEFAULTS);
		}
		catch (DataException unused)
		{
			l = null;
		}
		
		DEFAULT = l;
	}  
    
    public final LocationSource source;       
    public final long           time; 
    public final float          lon; 
    public final float          lat;
    // Altitude
    public final short          alt;
    public final short          speed;
    public final short          speedAcc;
    // Accuracy of the location fix
    public final short          accuracy;
    // Accuracy of altitude
    public final short			verticalAccuracy;
    // Angle diverting from north
    public final short			bearing;
    // if !null: mock mode is on iff 'mockLocation' is true  
    public final Boolean 		mockLocation;

	public LocationRecord(final DataReader r) throws DataException
	{
		super(r);
		source = (LocationSource) r.readEnum((LocationField)LocationField.SOURCE,
				LocationSource.class);
		time = r.readLongValue((LocationField)LocationField.LTIME);
		lon = r.readFloatValue((LocationField)LocationField.LON);
		lat = r.readFloatValue((LocationField)LocationField.LAT);
		alt = r.readShort((LocationField)LocationField.ALT);
		speed = r.readShort((LocationField)LocationField.SPEED);
		// SPEED_ACC is read only above version 48. For version 48 or lower, for example 45,
		// speedAcc becomes Short.MIN_VALUE and no read is made.
		speedAcc = (r.getVersion() > 48) ?
			r.readShort((LocationField)LocationField.SPEED_ACC)
			:
			Short.MIN_VALUE;
		accuracy = r.readShort((LocationField)LocationField.ACCURACY);
		
		// One version check gates both vertical accuracy and bearing. Version 25 gives
		// Short.MIN_VALUE for both, while version 26 reads both, vertical accuracy first.
		final boolean willReadApi26 = (r.getVersion() >= 26);
		
		verticalAccuracy = willReadApi26 ? 
				r.readShort((LocationField)LocationField.VERTICAL_ACCURACY) 
				: 
				Short.MIN_VALUE;
		
		bearing = willReadApi26 ? 
				r.readShort((LocationField)LocationField.BEARING)
				: 
				Short.MIN_VALUE;
				
		// only version 37 stored a geofence id, which is skipped
		if (r.getVersion() == 37)
		{
			r.readStringValue((LocationField)LocationField.GEOFENCE_ID);
		}
		
		// The mock flag is read only above version 47, and older data gets Boolean.FALSE.
		mockLocation = (r.getVersion() > 47) ?
			r.readBoolean((LocationField)LocationField.MOCK_LOC)
			:
			Boolean.FALSE;
	}	
	
	@Override
	public final Node resolve(final BinaryDataFile in) throws DataException
	{
		return (new LocationRecord(in));
	}
	
	@Override
	public final void accept(final RecordWriter w) throws DataException
	{
		// Every field is written, whatever version it was read from, so fields that defaulted come
		// out as Short.MIN_VALUE or false. GEOFENCE_ID is not written.
		w.writeEnum((LocationField)LocationField.SOURCE, source);
		
		w.writeTimestamp((LocationField)LocationField.LTIME, time);
		
		w.writeFloat((LocationField)LocationField.LON, lon);
		w.writeFloat((LocationField)LocationField.LAT, lat);
		w.writeShort((LocationField)LocationField.ALT, alt);
		w.writeShort((LocationField)LocationField.SPEED, speed);
		w.writeShort((LocationField)LocationField.SPEED_ACC, speedAcc);
		w.writeShort((LocationField)LocationField.ACCURACY, accuracy);
		w.writeShort((LocationField)LocationField.VERTICAL_ACCURACY, 
				verticalAccuracy);
		w.writeShort((LocationField)LocationField.BEARING, bearing);
		w.writeBoolean((LocationField)LocationField.MOCK_LOC, mockLocation); 
	}
	
	@Override
	public final String getIdentifier()
	{
		// Fixed identifier shared by all location records.
		return ("gps");
	}

	public LocationRecord(
		final LocationSource source,
		final long           time, 
		final float          lon, 
		final float 	     lat,
		final short          alt,
		final short          speed,
		final short          speedAcc,
		final short          accuracy,
		final short          verticalAccuracy,
		final short          bearing,
		final boolean        mockLocation
		)
	{
		// The superclass receives null rather than a reader, and mockLocation is boxed from the
		// primitive argument.
		super(null);
		this.source = source;
		this.time = time;
		
		this.lon = lon;
		this.lat = lat;
		
		this.alt = alt;
		this.speed = speed;
		this.speedAcc = speedAcc;
		
		this.accuracy = accuracy;
		
		this.verticalAccuracy = verticalAccuracy;
		this.bearing = bearing;
		this.mockLocation = mockLocation;
	}
}
