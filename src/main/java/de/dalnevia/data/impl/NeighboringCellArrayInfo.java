/*
 * Holds one neighbouring-cell measurement as parallel arrays, one per field in
 * NeighboringCellArrayField, plus a single slot byte. A record comes either from the DataReader
 * constructor, which reads the fields in enum order, or from the value constructor, which stores
 * the given arrays. accept writes the same fields back in the same order to a RecordWriter.
 * resolve builds a fresh instance from a BinaryDataFile, and SAMPLE holds an instance read from
 * DefaultsHolder.DEFAULTS when the class initializes.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.ConnectionStatus;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.NetworkGeneration;
import de.sellemex.RecordWriter;

public final class NeighboringCellArrayInfo extends SimpleMeasurement {

  /**
   * A single slot value for the whole record, read and written as one byte rather than an array.
   */
  public final byte slot;
  public final NetworkGeneration[] types;
  public final String[] mccs;
  public final String[] mncs;
  public final short[] levels;
  public final short[] quals;
  public final long[] cids;
  public final int[] arfcns;
  public final int[] tacLacs;
  public final short[] gsmBers;
  public final short[] gsmBsics;
  public final short[] wcdmaPscs;
  public final short[] ltePcis;
  public final short[] lteRssnrs;
  public final short[] lteCqis;
  public final short[] lteTas;
  public final short[] lteBwidths;
  public final short[] nrSinrs;
  public final short[] nrSsRsrps;
  public final short[] nrSsRsrqs;
  /**
   * Null when the record was read at version 60 or lower.
   */
  public final ConnectionStatus[] connStatuses;
  /**
   * Null if reading the defaults in the static initializer threw DataException.
   */
  public static final NeighboringCellArrayInfo SAMPLE;

  /**
   * Reads the fields in the order of NeighboringCellArrayField, which is also the order accept
   * writes them; the record version is taken from the reader after super(r) has run.
   */
  public NeighboringCellArrayInfo(final DataReader r) throws DataException {
    super(r);
    final int recVersion = r.getVersion();

    this.slot = r.readByte(NeighboringCellArrayField.SLOT);
    this.types = r.readEnumArray(NeighboringCellArrayField.TYPE, NetworkGeneration.class);
    this.mccs = r.readStringArray(NeighboringCellArrayField.MCC);
    this.mncs = r.readStringArray(NeighboringCellArrayField.MNC);
    this.levels = r.readShortArray(NeighboringCellArrayField.LEVEL);
    this.quals = r.readShortArray(NeighboringCellArrayField.QUAL);
    this.cids = r.readLongArray(NeighboringCellArrayField.CID);
    this.arfcns = r.readIntArray(NeighboringCellArrayField.XARFCN);
    this.tacLacs = r.readIntArray(NeighboringCellArrayField.TAC_LAC);
    this.gsmBers = r.readShortArray(NeighboringCellArrayField.GSM_BER);
    this.gsmBsics = r.readShortArray(NeighboringCellArrayField.GSM_BSIC);
    this.wcdmaPscs = r.readShortArray(NeighboringCellArrayField.WCDMA_PSC);
    this.ltePcis = r.readShortArray(NeighboringCellArrayField.LTE_PCI);
    this.lteRssnrs = r.readShortArray(NeighboringCellArrayField.LTE_RSSNR);
    this.lteCqis = r.readShortArray(NeighboringCellArrayField.LTE_CQI);
    this.lteTas = r.readShortArray(NeighboringCellArrayField.LTE_TA);
    this.lteBwidths = r.readShortArray(NeighboringCellArrayField.LTE_BWIDTH);
    this.nrSinrs = r.readShortArray(NeighboringCellArrayField.NR_SINR);
    this.nrSsRsrps = r.readShortArray(NeighboringCellArrayField.NR_SS_RSRP);
    this.nrSsRsrqs = r.readShortArray(NeighboringCellArrayField.NR_SS_RSRQ);
    // CONN_STATUS is present only from version 61 on. For version 60 the test 60 > 60 is false, so
    // no array is read and the field stays null.
    this.connStatuses = recVersion > 60
        ? r.readEnumArray(NeighboringCellArrayField.CONN_STATUS, ConnectionStatus.class)
        : null;
  }

  /**
   * Stores each array reference as passed, without copying, and passes null to the superclass; the
   * parameter list puts types before slot, unlike the field order.
   */
  public NeighboringCellArrayInfo(final NetworkGeneration[] types,
      final byte slot,
      final String[] mccs,
      final String[] mncs,
      final short[] levels,
      final short[] quals,
      final long[] cids,
      final int[] arfcns,
      final int[] tacLacs,
      final short[] gsmBers,
      final short[] gsmBsics,
      final short[] wcdmaPscs,
      final short[] ltePcis,
      final short[] lteRssnrs,
      final short[] lteCqis,
      final short[] lteTas,
      final short[] lteBwidths,
      final short[] nrSinrs,
      final short[] nrSsRsrps,
      final short[] nrSsRsrqs,
      final ConnectionStatus[] connStatuses) {
    super(null);
    this.slot = slot;
    this.types = types;
    this.mccs = mccs;
    this.mncs = mncs;
    this.levels = levels;
    this.quals = quals;
    this.cids = cids;
    this.arfcns = arfcns;
    this.tacLacs = tacLacs;
    this.gsmBers = gsmBers;
    this.gsmBsics = gsmBsics;
    this.wcdmaPscs = wcdmaPscs;
    this.ltePcis = ltePcis;
    this.lteRssnrs = lteRssnrs;
    this.lteCqis = lteCqis;
    this.lteTas = lteTas;
    this.lteBwidths = lteBwidths;
    this.nrSinrs = nrSinrs;
    this.nrSsRsrps = nrSsRsrps;
    this.nrSsRsrqs = nrSsRsrqs;
    this.connStatuses = connStatuses;
  }

  @Override
  public final Node resolve(BinaryDataFile f) throws DataException {
    // f is handed to the DataReader constructor, so a BinaryDataFile is decoded exactly like any
    // other reader.
    return new NeighboringCellArrayInfo(f);
  }

  @Override
  public final void accept(final RecordWriter r) throws DataException {
    r.writeByte(NeighboringCellArrayField.SLOT, this.slot);
    r.writeEnums(NeighboringCellArrayField.TYPE, this.types);
    r.writeStringArray(NeighboringCellArrayField.MCC, this.mccs);
    r.writeStringArray(NeighboringCellArrayField.MNC, this.mncs);
    r.writeShortArray(NeighboringCellArrayField.LEVEL, this.levels);
    r.writeShortArray(NeighboringCellArrayField.QUAL, this.quals);
    r.writeLongArray(NeighboringCellArrayField.CID, this.cids);
    r.writeIntArray(NeighboringCellArrayField.XARFCN, this.arfcns);
    r.writeIntArray(NeighboringCellArrayField.TAC_LAC, this.tacLacs);
    r.writeShortArray(NeighboringCellArrayField.GSM_BER, this.gsmBers);
    r.writeShortArray(NeighboringCellArrayField.GSM_BSIC, this.gsmBsics);
    r.writeShortArray(NeighboringCellArrayField.WCDMA_PSC, this.wcdmaPscs);
    r.writeShortArray(NeighboringCellArrayField.LTE_PCI, this.ltePcis);
    r.writeShortArray(NeighboringCellArrayField.LTE_RSSNR, this.lteRssnrs);
    r.writeShortArray(NeighboringCellArrayField.LTE_CQI, this.lteCqis);
    r.writeShortArray(NeighboringCellArrayField.LTE_TA, this.lteTas);
    r.writeShortArray(NeighboringCellArrayField.LTE_BWIDTH, this.lteBwidths);
    r.writeShortArray(NeighboringCellArrayField.NR_SINR, this.nrSinrs);
    r.writeShortArray(NeighboringCellArrayField.NR_SS_RSRP, this.nrSsRsrps);
    r.writeShortArray(NeighboringCellArrayField.NR_SS_RSRQ, this.nrSsRsrqs);
    r.writeEnums(NeighboringCellArrayField.CONN_STATUS, this.connStatuses);
  }

  @Override
  public final String getTypeName() {
    return "cell_nb";
  }

  static {
    // A DataException while reading the defaults is swallowed, leaving SAMPLE null so that class
    // initialization still completes.
    NeighboringCellArrayInfo s = null;
    try {
      s = new NeighboringCellArrayInfo(DefaultsHolder.DEFAULTS);
    } catch (final DataException e) {
    }
    SAMPLE = s;
  }
}
