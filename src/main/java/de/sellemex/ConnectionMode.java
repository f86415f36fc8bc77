/*
 * Lists four connection modes; both labels return the constant's name, and LOOKUP wraps all values
 * in declaration order.
 */
package de.sellemex;

public enum ConnectionMode implements LabeledOption {

	ONLY_CELL,
	ONLY_WIFI,
	CONNECTION_CYCLE,
	ALL;

	@Override
	public final String getShortLabel() {
		return name();
	}

	@Override
	public final String getLongLabel() {
		return name();
	}

	public static final ObjectList LOOKUP = new ObjectList(ConnectionMode.values());
}
