/*
 * Holds per-package traffic for one measurement: a package name and four float amounts for Wi-Fi
 * and mobile traffic, received and sent. A record is built from values or read from a DataReader
 * in a fixed order, which accept writes back unchanged. SAMPLE is read from
 * DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;

public final class TrafficDetailsRecord extends SimpleMeasurement {

  public final String packageName;
  public final float wifiRxKb;
  public final float wifiTxKb;
  public final float mobileRxKb;
  public final float mobileTxKb;
  public static final TrafficDetailsRecord SAMPLE;

  public TrafficDetailsRecord(String packageName, float wifiRxKb, float wifiTxKb, float mobileRxKb, float mobileTxKb) {
    super(null);
    this.packageName = packageName;
    this.wifiRxKb = wifiRxKb;
    this.wifiTxKb = wifiTxKb;
    this.mobileRxKb = mobileRxKb;
    this.mobileTxKb = mobileTxKb;

  }

  /**
   * Reads the package name, then Wi-Fi rx, Wi-Fi tx, mobile rx and mobile tx, the same order
   * accept writes; no field depends on the record version.
   */
  public TrafficDetailsRecord(final DataReader r) throws DataException {
    super(r);
    this.packageName = r.readStringField(TrafficDetailsField.PACKAGE);
    this.wifiRxKb = r.readFloat(TrafficDetailsField.WIFI_RX_KB);
    this.wifiTxKb = r.readFloat(TrafficDetailsField.WIFI_TX_KB);
    this.mobileRxKb = r.readFloat(TrafficDetailsField.MOBILE_RX_KB);
    this.mobileTxKb = r.readFloat(TrafficDetailsField.MOBILE_TX_KB);
  }

  static {
    // If reading the defaults throws DataException, SAMPLE is left null.
    TrafficDetailsRecord s = null;
    try {
      s = new TrafficDetailsRecord(DefaultsHolder.DEFAULTS);
    } catch (DataException e) {
    }
    SAMPLE = s;
  }

  @Override
  public final Node resolve(BinaryDataFile f) throws DataException {
    return new TrafficDetailsRecord(f);
  }

  @Override
  public final void accept(final RecordWriter r) throws DataException {
    r.writeAsciiString(TrafficDetailsField.PACKAGE, this.packageName);
    r.writeFloat(TrafficDetailsField.WIFI_RX_KB, this.wifiRxKb);
    r.writeFloat(TrafficDetailsField.WIFI_TX_KB, this.wifiTxKb);
    r.writeFloat(TrafficDetailsField.MOBILE_RX_KB, this.mobileRxKb);
    r.writeFloat(TrafficDetailsField.MOBILE_TX_KB, this.mobileTxKb);
  }

  @Override
  public final String getTypeName() {
    return "traffic_details";
  }

  @Override
  public final String getDisplayName() {
    return "trxd";
  }
}
