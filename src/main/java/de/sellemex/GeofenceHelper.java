/*
 * A DataReader whose reads return fixed values: zero, false or null, except that readEnum returns
 * the first constant of the given enum class and getVersion reports 65. The same object also
 * serves as a task failure listener that logs an error when geofence removal fails.
 */
package de.sellemex;

import de.dalnevia.data.impl.PingField;

public final class GeofenceHelper implements DataReader, com.google.android.gms.tasks.OnFailureListener {

    @Override
    public final long readLong(Sized f) { return 0; }

    @Override
    public final String[] readStringArray(Sized f) { return null; }

    @Override
    public final String readString() { return null; }

    @Override
    public final float readFloat(Sized f) { return 0; }

    @Override
    public final short[] readShortArray(Sized f) { return null; }

    /**
     * Logs a fixed message; the exception's details are not included.
     */
    @Override
    public final void onFailure(Exception e) { Log2.errorMessage("GeofenceHelper", "removeGeofences() - Failure on geofence removing"); }

    @Override
    public final long[] readLongArray(Sized f) { return null; }

    @Override
    public final String readStringValue(Sized f) { return null; }

    @Override
    public final boolean readBoolean(Sized f) { return false; }

    @Override
    public final long readLongValue(Sized f) { return 0; }

    @Override
    public final float readFloatValue(Sized f) { return 0; }

    @Override
    public final int readIntValue(Sized f) { return 0; }

    @Override
    public final double readDouble(PingField f) { return 0; }

    @Override
    public final String readStringField(Sized f) { return null; }

    @Override
    public final int getVersion() { return 65; }

    @Override
    public final int[] readIntArray(Sized f) { return null; }

    @Override
    public final String readName() { return null; }

    @Override
    public final Boolean readBooleanObject() { return null; }

    @Override
    public final String readId() { return null; }

    @Override
    public final String[] readStringList() { return null; }

    @Override
    public final byte readByte(Sized f) { return 0; }

    @Override
    public final Enum[] readEnumArray(Sized f, Class enumClass) { return null; }

    @Override
    public final float[] readFloatArray(Sized f) { return null; }

    @Override
    public final short readShort(Sized f) { return 0; }

    /**
     * An enum class with no constants makes this throw ArrayIndexOutOfBoundsException, and a class
     * that is not an enum makes getEnumConstants return null, which ends in NullPointerException.
     */
    @Override
    public final Enum readEnum(Sized f, Class enumClass) { return ((Enum[]) enumClass.getEnumConstants())[0]; }
}
