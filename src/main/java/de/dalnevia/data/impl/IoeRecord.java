/*
 * Wraps one EnvReading value as a measurement record. It is read with EnvKey.ENV, written back
 * under the same key, and can be resolved from a BinaryDataFile.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class IoeRecord extends SimpleMeasurement
{
	/**
	 * Null if reading DefaultsHolder.DEFAULTS throws DataException.
	 */
	public static final IoeRecord DEFAULT;
	static
	{
		IoeRecord t;
		
		try
		{
			t = new IoeRecord(DefaultsHolder.DEFAULTS);
		}
		catch (DataException e)
		{
			t = null;
		}
		
		DEFAULT = t;	
	}
	
	public final EnvReading env;
	
	public IoeRecord(final DataReader r) throws DataException
	{
	    super(r);
	    env = (EnvReading) r.readEnum(EnvKey.ENV, EnvReading.class);
	}
	
    @Override
    public final Node resolve(final BinaryDataFile in) throws DataException
    {
        return (new IoeRecord(in));
    }

    @Override
    public final void accept(final RecordWriter w) throws DataException
    {
        w.writeEnum(EnvKey.ENV, env);
    }

    @Override
	public final String getIdentifier()
	{
		return ("ioe");
	}
	
	public IoeRecord(final EnvReading env)
	{
		// On the direct-construction path the superclass gets null instead of a reader, and env is
		// stored as given, null included.
		super(null);
		this.env = env;
	}
}
