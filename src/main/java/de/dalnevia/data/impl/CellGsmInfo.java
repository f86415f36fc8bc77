/*
 * Holds one GSM cell sample of RSSI, BER, LAC, ARFCN and BSIC, read from a DataReader in that
 * order and written back by accept in the same order and widths. resolve reads a fresh record from
 * a BinaryDataFile instead of copying this one, and DEFAULT is read once from
 * DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class CellGsmInfo extends RecordBase {

	public final static CellGsmInfo DEFAULT;

	// default instance, stays null if it cannot be read
	static {
		CellGsmInfo tmp = null;
		try {
			tmp = new CellGsmInfo(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			// ignored
		}
		DEFAULT = tmp;
	}

    public CellGsmInfo(final DataReader r) throws DataException {
		super(r);
		rssi = r.readShort(GsmField.RSSI);
		ber = r.readShort(GsmField.BER);

		// LAC and ARFCN are ints; the other three values are shorts.
		lac = r.readIntValue(GsmField.LAC);

		
		arfcn = r.readIntValue(GsmField.ARFCN);
		bsic = r.readShort(GsmField.BSIC);
    }

	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new CellGsmInfo(bdf);
	}

	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeShort(GsmField.RSSI, rssi);
		v.writeShort(GsmField.BER, ber);

		v.writeInt(GsmField.LAC, lac);

		v.writeInt(GsmField.ARFCN, arfcn);
		v.writeShort(GsmField.BSIC, bsic);
	}

	@Override
	public final String getName() {
		return "cell_gsm";
	}

	@Override public final String getDisplayName() { return "gsm"; }
	@Override public final String getTitle() { return "cell_gsm"; }

	public final short rssi;
	public final short ber;

	public final int lac;

	public final int arfcn;
	public final short bsic;

}
