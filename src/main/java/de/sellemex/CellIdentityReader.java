package de.sellemex;

import de.dalnevia.data.impl.CellField2;

/**
 * The format of MCC and MNC depends on the version read once in the constructor.
 */
public final class CellIdentityReader {
    public final DataReader reader;
    public final int version;
    public short lastLevel;
    public NetworkGeneration networkType;

    public CellIdentityReader(final DataReader reader) {
        this.reader = reader;
        this.version = reader.getVersion();
    }

    /**
     * Returns null when the stored number is NO_VALUE.
     */
    public String getMcc() throws DataException {
        // before version 20 the code is stored as a number
        if (version < 20) {
            short value = reader.readShort(CellField2.MCC);
            if (value == TelephonyUtils.NO_VALUE) {
                return null;
            }
            return CarrierUtil.nonZeroToString(value);
        }
        return reader.readStringField(CellField2.MCC);
    }

    /**
     * Uses the same version switch and null rule as getMcc; an old number is padded for the given
     * MCC.
     */
    public String getMnc(String mcc) throws DataException {
        if (version < 20) {
            short value = reader.readShort(CellField2.MNC);
            if (value == TelephonyUtils.NO_VALUE) {
                return null;
            }
            return CarrierUtil.formatPaddedShort(mcc, value);
        }
        return reader.readStringField(CellField2.MNC);
    }
}
