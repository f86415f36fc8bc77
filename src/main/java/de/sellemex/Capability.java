/*
 * Network capability levels, with NONE and UNKNOWN as fallback values.
 */
package de.sellemex;

public enum Capability {
	LTE_ADVANCED_PRO, LTE_CA, NONE, NR_ADVANCED, NR_NSA, NR_NSA_MMWAVE, UNKNOWN;
	static {
		ObjectList.discard(values());
	}
}
