package de.sellemex;

/**
 * Something that writes its fields to a RecordWriter.
 */
public interface Visitable {
    void accept(RecordWriter visitor) throws DataException;
}
