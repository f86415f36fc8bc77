/*
 * Start triggers, with lookup an ObjectList built from all values in ordinal order.
 */
package de.sellemex;

public enum StartTrigger {
	START_SIMPLE,
	START_BOOT,
	START_OREO_JOB,
	START_GPS_SRV,
	UNKNOWN;
	
	public static final ObjectList lookup = 
									new ObjectList(StartTrigger.values());
	private StartTrigger() {}
}
