package de.dalnevia.data.impl;

/**
 * Marks a record that a sampler adds to a state sample.
 */
public interface Recordable {
}
