package de.pellatec.truth;

/**
 * GeoTruth's settings type; TimingConfig is the one the manager reads.
 */
public interface Settings {
}
