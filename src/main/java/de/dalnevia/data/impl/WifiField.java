/*
 * Lists the Wi-Fi record fields with the byte size that size() reports. The string fields have
 * explicit sizes from 16 to 128; the numeric and enum fields report 0.
 */
package de.dalnevia.data.impl;

import de.sellemex.ObjectList;
import de.sellemex.Sized;

public enum WifiField implements Sized {

  SSID(30),
  BSSID(20),
  BSSID2ND(20),
  BSSID_H(128),
  IP4(16),
  IP6(20),
  RSSI,
  LINK_SPEED,
  FREQUENCY,
  SUPP_STATE,
  WIFI_STANDARD
  ;

  public final int byteSize;

  private WifiField() {
    this.byteSize = 0;
  }

  private WifiField(int byteSize) {
    this.byteSize = byteSize;
  }

  @Override
  public final int size() {
    return this.byteSize;
  }

  static {
    ObjectList.discard(values());
  }
}
