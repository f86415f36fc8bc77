/*
 * Abstract subclass of SimpleMeasurement that forwards its DataReader to the superclass and adds
 * no state or methods of its own.
 */
package de.dalnevia.data.impl;

import de.sellemex.DataReader;

public abstract class RecordBase extends SimpleMeasurement {
    public RecordBase(DataReader reader) {
        super(reader);
    }
}
