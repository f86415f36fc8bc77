/*
 * Connection kinds whose short and long labels both equal the constant name, with LOOKUP built
 * from all values.
 */
package de.sellemex;

public enum ConnectionType2 implements LabeledOption {
	CELL,
	WIFI,
	NONE;

	public static final ObjectList LOOKUP = new ObjectList(ConnectionType2.values());

	@Override
	public final String getShortLabel() {return this.name();}

	@Override
	public final String getLongLabel()  {return this.name();}
}
