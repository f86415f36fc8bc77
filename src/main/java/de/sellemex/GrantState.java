/*
 * Enumerates four grant outcomes: allowed, denied, skipped and unknown.
 */
package de.sellemex;

public enum GrantState {
	ALLOWED,
	DENIED,
	SKIPPED,
	UNKNOWN;

}
