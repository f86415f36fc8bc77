/*
 * A LocationState variant that declares no fields and carries no data.
 */
package de.pellatec.truth;

public final class EmptyState implements LocationState {}
