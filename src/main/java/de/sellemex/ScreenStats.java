/*
 * Holds screen-on, screen-off and screen-present counts with their total times, as shorts and
 * whole seconds. An instance can be built from millisecond totals or read back from a DataReader.
 * accept writes the six values in the same order the reading constructor consumes them, under the
 * type name screen. INSTANCE is a shared default read from DefaultsHolder.DEFAULTS.
 */
package de.sellemex;

import de.dalnevia.data.impl.BaseMeasurement;

public final class ScreenStats extends BaseMeasurement {
    public static final ScreenStats INSTANCE;

    static {
        // If reading the defaults throws DataException, INSTANCE stays null.
        ScreenStats x = null;
        try {
            x = new ScreenStats(DefaultsHolder.DEFAULTS);
        } catch (DataException ignore) {
        }
        INSTANCE = x;
    }

    /**
     * Takes times in milliseconds and passes null to the base constructor.
     */
    public ScreenStats(short ons, long ont, short offs, long offt, short pres, long prest) {
        super(null);
        this.screenOnCount = ons;
        screenOnTime = toSeconds(ont);
        this.screenOffCount = offs;
        screenOffTime = toSeconds(offt);
        this.screenPresentCount = pres;
        screenPresentTime = toSeconds(prest);
    }

    /**
     * Reads fields in the order accept writes them; a DataException propagates to the caller.
     */
    public ScreenStats(DataReader b) throws DataException {
        super(b);
        screenOnCount = b.readShort(ScreenField.SCREEN_ON_COUNT);
        screenOnTime = b.readIntValue(ScreenField.SCREEN_ON_TIME);
        screenOffCount = b.readShort(ScreenField.SCREEN_OFF_COUNT);
        screenOffTime = b.readIntValue(ScreenField.SCREEN_OFF_TIME);
        screenPresentCount = b.readShort(ScreenField.SCREEN_PRESENT_COUNT);
        screenPresentTime = b.readIntValue(ScreenField.SCREEN_PRESENT_TIME);
    }

    /**
     * Long division already truncates toward zero, so 2999 gives 2 and -1500 gives -1 before the
     * int cast.
     */
    public final int toSeconds(long time) {
        return (int) Math.floor(time / 1000L);
    }

    public final short screenOnCount;
    public final int screenOnTime;
    public final short screenOffCount;
    public final int screenOffTime;
    public final short screenPresentCount;
    public final int screenPresentTime;

    @Override
    public final void accept(final RecordWriter b) throws DataException {
        b.writeShort(ScreenField.SCREEN_ON_COUNT, screenOnCount);
        b.writeInt(ScreenField.SCREEN_ON_TIME, screenOnTime);
        b.writeShort(ScreenField.SCREEN_OFF_COUNT, screenOffCount);
        b.writeInt(ScreenField.SCREEN_OFF_TIME, screenOffTime);
        b.writeShort(ScreenField.SCREEN_PRESENT_COUNT, screenPresentCount);
        b.writeInt(ScreenField.SCREEN_PRESENT_TIME, screenPresentTime);
    }

    /**
     * Rebuilds an instance by reading the fields from the given file through the DataReader
     * constructor.
     */
    @Override
    public final Node resolve(final BinaryDataFile file) throws DataException {
        return new ScreenStats(file);
    }

    @Override
    public final String getTypeName() {
        return "screen";
    }
}
