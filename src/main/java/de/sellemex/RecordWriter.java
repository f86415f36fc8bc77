package de.sellemex;

import de.dalnevia.data.impl.PingField;

/**
 * Writes one record: each put method stores one value for the given field.
 */
public interface RecordWriter extends Sized2 {
    /**
     * All methods report write failures as DataException.
     */
    void writeHeader(String logVersion) throws DataException;

    /**
     * The parameter may be null, as it is a Boolean.
     */
    void writeFlag(Boolean simBusy) throws DataException;

    void writeTrailer(String message) throws DataException;

    void putLong(Sized field, long value) throws DataException;
    void putTimestamp(Sized field, long value) throws DataException;
    void putBoolean(Sized field, boolean value) throws DataException;
    void putByte(Sized field, byte value) throws DataException;
    void putInt(Sized field, int value) throws DataException;
    void putShort(Sized field, short value) throws DataException;
    void putFloat(Sized field, float value) throws DataException;
    void putStrings(String[] values) throws DataException;
    void putString(Sized field, String value) throws DataException;
    void putText(Sized field, String value) throws DataException;
    /**
     * Unlike the other put methods, this takes a PingField rather than any Sized field.
     */
    void putDouble(PingField field, double value) throws DataException;
    void putStringArray(Sized field, String[] values) throws DataException;
    void putLongArray(Sized field, long[] values) throws DataException;
    void putShortArray(Sized field, short[] values) throws DataException;
    void putIntArray(Sized field, int[] values) throws DataException;
    void putFloatArray(Sized field, float[] values) throws DataException;
    void putEnum(Sized field, Enum value) throws DataException;
    void putEnumArray(Sized field, Enum[] values) throws DataException;
}
