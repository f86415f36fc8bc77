package de.dalnevia.data.impl;

/**
 * Indoor or outdoor estimate of an IoeRecord.
 */
public enum EnvReading {
    UNKNOWN,
    INDOOR,
    OUTDOOR
}
