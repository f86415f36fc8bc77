/*
 * Holds one traffic interval: its length in seconds, four float totals for all and for mobile
 * traffic in each direction, and four long byte counters. It is a list measurement, built from
 * values or read from a DataReader. accept writes every field, counters included, in read order.
 * SAMPLE is read from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class TrafficRecord extends ListMeasurement {

  public final int durationSec;

  public final float allRxKb;
  public final float allTxKb;
  public final float mobileRxKb;
  public final float mobileTxKb;

  /**
   * The four counters are Long.MIN_VALUE when the record was read at version 13 or lower.
   */
  public final long allRxBytes;
  public final long allTxBytes;
  public final long mobileRxBytes;
  public final long mobileTxBytes;
  public static final TrafficRecord SAMPLE;

  public TrafficRecord(final DataReader r) throws DataException {
    super(r);
    this.durationSec = r.readIntValue(TrafficField.DTIME_SEC);

    this.allRxKb = r.readFloat(TrafficField.ALL_RX_KB);
    this.allTxKb = r.readFloat(TrafficField.ALL_TX_KB);
    this.mobileRxKb = r.readFloat(TrafficField.MOBILE_RX_KB);
    this.mobileTxKb = r.readFloat(TrafficField.MOBILE_TX_KB);

    // Counters exist from version 14 on. At version 13 the test 13 > 13 is false, so all four are
    // set to Long.MIN_VALUE without reading.
    final boolean hasCounters = r.getVersion() > 13;
    this.allRxBytes = hasCounters ? r.readLong(TrafficField.CNT_ALL_RX_B) : Long.MIN_VALUE;
    this.allTxBytes = hasCounters ? r.readLong(TrafficField.CNT_ALL_TX_B) : Long.MIN_VALUE;
    this.mobileRxBytes = hasCounters ? r.readLong(TrafficField.CNT_MOBILE_RX_B) : Long.MIN_VALUE;
    this.mobileTxBytes = hasCounters ? r.readLong(TrafficField.CNT_MOBILE_TX_B) : Long.MIN_VALUE;
  }

  public TrafficRecord(int paramDurationSec,
      float paramAllRxKb,
      float paramAllTxKb,
      float paramMobileRxKb,
      float paramMobileTxKb,
      long paramAllRxBytes,
      long paramAllTxBytes,
      long paramMobileRxBytes,
      long paramMobileTxBytes) {
    super(null);
    this.durationSec = paramDurationSec;
    this.allRxKb = paramAllRxKb;
    this.allTxKb = paramAllTxKb;
    this.mobileRxKb = paramMobileRxKb;
    this.mobileTxKb = paramMobileTxKb;
    this.allRxBytes = paramAllRxBytes;
    this.allTxBytes = paramAllTxBytes;
    this.mobileRxBytes = paramMobileRxBytes;
    this.mobileTxBytes = paramMobileTxBytes;
  }

  static {
    // A DataException while reading the defaults leaves SAMPLE null.
    TrafficRecord s = null;
    try {
      s = new TrafficRecord(DefaultsHolder.DEFAULTS);
    } catch (DataException e) {
    }
    SAMPLE = s;
  }

  @Override
  public final Node resolve(BinaryDataFile f) throws DataException {
    return new TrafficRecord(f);
  }

  @Override
  public final void accept(final RecordWriter r) throws DataException {
    r.writeInt(TrafficField.DTIME_SEC, this.durationSec);

    r.writeFloat(TrafficField.ALL_RX_KB, this.allRxKb);
    r.writeFloat(TrafficField.ALL_TX_KB, this.allTxKb);
    r.writeFloat(TrafficField.MOBILE_RX_KB, this.mobileRxKb);
    r.writeFloat(TrafficField.MOBILE_TX_KB, this.mobileTxKb);

    r.writeLong(TrafficField.CNT_ALL_RX_B, this.allRxBytes);
    r.writeLong(TrafficField.CNT_ALL_TX_B, this.allTxBytes);
    r.writeLong(TrafficField.CNT_MOBILE_RX_B, this.mobileRxBytes);
    r.writeLong(TrafficField.CNT_MOBILE_TX_B, this.mobileTxBytes);
  }

  @Override
  public final String getTypeName() {
    return "traffic";
  }

  @Override
  public final String getDisplayName() {
    return "trx";
  }
}
