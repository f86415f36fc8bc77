/*
 * Contract for values that expose a short and a long display label.
 */
package de.sellemex;

public interface LabeledOption {
	String getShortLabel();

	String getLongLabel();
}
