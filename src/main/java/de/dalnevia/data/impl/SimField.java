/*
 * SIM field keys with byte sizes returned by size(): SLOT_IDX 0, SIM_MCC and SIM_MNC 3, and
 * PHONE_NUMBER and IMSI 128.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum SimField implements Sized
{
	// fields
	SLOT_IDX,
	SIM_MCC(3),
	SIM_MNC(3),
	PHONE_NUMBER(128),
	IMSI(128);
	
	public final int byteSize;
	
	private SimField(final int byteSize)
	{
		this.byteSize = byteSize;
	}
	
	private SimField()

	{
		byteSize = 0;
	}

	@Override
	public final int size()
	{
		return (byteSize);
	}
	
	static
	{
		ObjectList.discard(values());
	}
}
