/*
 * Kinds of radio measurement: cell info, signal strength, or unknown.
 */
package de.sellemex;

public enum MeasurementType {
	CELL_INFO,
	SIGNAL_STRENGTH, CELL_SIGNAL_STRENGTH, UNKNOWN;
	static {
		ObjectList.discard(values());
	}
}
