/*
 * Declares typed writers for one record's values, each of which can fail with DataException.
 * Sixteen methods take a Sized field with the value, writeDouble takes a PingField, and the IPv4,
 * IPv6, nullable boolean and SSID writers take only the value.
 */
package de.sellemex;

import de.dalnevia.data.impl.PingField;

/**
 * Writes one record: each write method stores one value for the given field.
 */
public interface RecordWriter extends Sized2 {
    void writeIpv4(String ipv4) throws DataException;

    /**
     * Takes a Boolean object so that null can be passed as the value.
     */
    void writeBooleanNullable(Boolean value) throws DataException;

    void writeIpv6(String ipv6) throws DataException;

    void writeLong(Sized field, long value) throws DataException;
    /**
     * Timestamps are passed as long, the same type writeLong takes.
     */
    void writeTimestamp(Sized field, long value) throws DataException;
    void writeBoolean(Sized field, boolean value) throws DataException;
    void writeByte(Sized field, byte value) throws DataException;
    void writeInt(Sized field, int value) throws DataException;
    void writeShort(Sized field, short value) throws DataException;
    void writeFloat(Sized field, float value) throws DataException;
    void writeSsids(String[] values) throws DataException;
    void writeAsciiString(Sized field, String value) throws DataException;
    void writeUtf16String(Sized field, String value) throws DataException;
    /**
     * Unlike the other write methods, this takes a PingField rather than any Sized field.
     */
    void writeDouble(PingField field, double value) throws DataException;
    /**
     * Array variants take the whole array for a single field.
     */
    void writeStringArray(Sized field, String[] values) throws DataException;
    void writeLongArray(Sized field, long[] values) throws DataException;
    void writeShortArray(Sized field, short[] values) throws DataException;
    void writeIntArray(Sized field, int[] values) throws DataException;
    void writeFloatArray(Sized field, float[] values) throws DataException;
    void writeEnum(Sized field, Enum value) throws DataException;
    void writeEnums(Sized field, Enum[] values) throws DataException;
}
