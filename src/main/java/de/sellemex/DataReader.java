/*
 * Declares the reads of a reader that extends Sized2 and returns primitives, boxed booleans,
 * strings, enums and arrays. Every read throws DataException on failure. Most reads take a Sized
 * argument. readDouble takes a PingField instead. readBooleanObject, readId, readName, readString
 * and readStringList take no argument at all.
 */
package de.sellemex;

import de.dalnevia.data.impl.PingField;

/** Class to read the items from DataInput */
public interface DataReader extends Sized2
{
  /**
   * Returns a boxed Boolean without a Sized argument, unlike readBoolean below, which takes a
   * Sized and returns a primitive.
   */
  Boolean readBooleanObject() throws DataException;

  boolean readBoolean(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  byte  readByte(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  short readShort(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  int   readIntValue(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  long readLongValue(final Sized size) throws DataException;

  /**
   * This method and readLongValue both map a Sized to a primitive long, and the interface alone
   * does not tell them apart. Check the implementation before swapping one for the other.
   */
  long readLong(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  float readFloatValue(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  String readStringValue(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  String readStringField(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  <E extends Enum<E>> E readEnum(final Sized size, final Class<E> e) throws DataException;

  // ---------------------------------------------------------------------------------------------
  double readDouble(final PingField t) throws DataException;

  // ---------------------------------------------------------------------------------------------
  float readFloat(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  String readId() throws DataException;

  /**
   * readId, readName and readString take no size argument, unlike readStringValue and
   * readStringField.
   */
  String readName() throws DataException;

  String readString() throws DataException;

  // ---------------------------------------------------------------------------------------------
  String[] readStringList() throws DataException;
  /**
   * Unlike readStringList just above, the array reads take a Sized argument. The short, int and
   * long array reads below follow the same shape.
   */
  String[] readStringArray(final Sized size) throws DataException;
  short[] readShortArray(final Sized size) throws DataException;
  int[] readIntArray(final Sized size) throws DataException;
  long[] readLongArray(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  float[] readFloatArray(final Sized size) throws DataException;

  // ---------------------------------------------------------------------------------------------
  <E extends Enum<E>> E[] readEnumArray(final Sized size, final Class<E> type) throws DataException;
}
