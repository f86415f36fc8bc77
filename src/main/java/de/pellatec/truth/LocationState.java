/*
 * Marker interface with no members, implemented by EmptyState and MessageState.
 */
package de.pellatec.truth;

public interface LocationState {}
