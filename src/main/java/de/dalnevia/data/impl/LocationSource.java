/*
 * Lists the possible origins of a location fix, including INVALID.
 */
package de.dalnevia.data.impl;

public enum LocationSource {
		GPS, NET, FUSED, INVALID;
};
