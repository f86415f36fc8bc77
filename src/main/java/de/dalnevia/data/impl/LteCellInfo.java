/*
 * Holds one LTE cell sample: RSRP, RSRQ, RSSNR, CQI, TAC, EARFCN, PCI and timing advance. The
 * reading constructor takes them from a DataReader in that order under LteSignalField keys, and
 * accept writes them back in the same order with the same widths: shorts for the signal, PCI and
 * timing values and ints for TAC and EARFCN. Unlike CellGsmInfo it reports itself as compound.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class LteCellInfo extends RecordBase {
	public final static LteCellInfo DEFAULT;

	// default instance, stays null if it cannot be read
	static {
		LteCellInfo tmp = null;
		try {
			tmp = new LteCellInfo(DefaultsHolder.DEFAULTS);
		}
		catch (final DataException e) {
			// ignored
		}
		DEFAULT = tmp;
	}

    /**
     * A DataException from any read propagates and no object is made; the static block relies on
     * this to leave DEFAULT null.
     */
    public LteCellInfo(final DataReader r) throws DataException {
		super(r);
		rsrp = r.readShort(LteSignalField.RSRP);
		rsrq = r.readShort(LteSignalField.RSRQ);
		rssnr = r.readShort(LteSignalField.RSSNR);
		cqi = r.readShort(LteSignalField.CQI);

		tac = r.readIntValue(LteSignalField.TAC);
		earfcn = r.readIntValue(LteSignalField.EARFCN);
		pci = r.readShort(LteSignalField.PCI);
		timingAdvance = r.readShort(LteSignalField.TIMING_ADV);
    }

	@Override
	public final Node resolve(BinaryDataFile bdf) throws DataException {
		return new LteCellInfo(bdf);
	}

	@Override
	public final void accept(RecordWriter v) throws DataException {
		v.writeShort(LteSignalField.RSRP, rsrp);
		v.writeShort(LteSignalField.RSRQ, rsrq);
		v.writeShort(LteSignalField.RSSNR, rssnr);
		v.writeShort(LteSignalField.CQI, cqi);

		v.writeInt(LteSignalField.TAC, tac);
		v.writeInt(LteSignalField.EARFCN, earfcn);
		v.writeShort(LteSignalField.PCI, pci);
		v.writeShort(LteSignalField.TIMING_ADV, timingAdvance);
	}

	@Override
	public final String getName() {
		return "cell_lte";
	}

	@Override public final boolean isCompound() { return true; }
	@Override public final String getDisplayName() { return "lte"; }
	@Override public final String getTitle() { return "cell_lte"; }

	public final short rsrp;
	public final short rsrq;

	public final short rssnr;

	public final short cqi;

	public final int tac;

	public final int earfcn;

	public final short pci;

	public final short timingAdvance;
}
