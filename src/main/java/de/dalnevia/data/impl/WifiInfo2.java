/*
 * Holds one Wi-Fi measurement: network names and addresses, signal, link speed, frequency,
 * suppState and the Wi-Fi standard. The reader constructor handles version differences for the
 * second BSSID, the hashed BSSID and the standard, and filters the IPv4 value. accept writes every
 * field, passing the two IP addresses through dedicated writer calls rather than field keys.
 * SAMPLE is read from DefaultsHolder.DEFAULTS.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.Node;
import de.sellemex.RecordWriter;
import de.sellemex.WifiStandard;

public final class WifiInfo2 extends SimpleMeasurement implements CallSampleSink {

  public final String ssid;
  public final String bssid;
  public final String bssid2nd;
  public final String bssidHashed;
  public final String ip4Address;
  public final String ip6Address;

  public final short rssi;
  public final short linkSpeed;
  public final short frequency;

  public final WifiState suppState;

  public final WifiStandard wifiStandard;

  public static final WifiInfo2 SAMPLE;

  public WifiInfo2(final DataReader r) throws DataException {
    super(r);
    this.ssid = r.readStringField(WifiField.SSID);
    this.bssid = r.readStringField(WifiField.BSSID);
    /* since V 32 */
    this.bssid2nd = ((r.getVersion() >= 32)) ? r.readStringField(WifiField.BSSID2ND) : null;
    // The hashed BSSID comes from readName, not a keyed field read. Records before version 43 pass
    // it through BssidHasher.hash; from 43 on it is kept as read.
    String bssidh = r.readName();
    if (r.getVersion() < 43) {
      bssidh = de.sellemex.BssidHasher.hash(bssidh);
    }
    this.bssidHashed = bssidh;

    // IPv4 comes from readId and IPv6 from readString, mirroring the dedicated writeIpv4 and
    // writeIpv6 calls in accept.
    final String ip = r.readId();
    // Kept only if non-null and matching urlPattern; anything else becomes null.
    this.ip4Address = ((ip != null) && urlPattern.matcher(ip).matches()) ? ip : null;
    this.ip6Address = r.readString();

    this.rssi = r.readShort(WifiField.RSSI);
    this.linkSpeed = r.readShort(WifiField.LINK_SPEED);
    this.frequency = r.readShort(WifiField.FREQUENCY);

    this.suppState = r.readEnum(WifiField.SUPP_STATE, WifiState.class);

    // The standard exists from version 44; older records get WIFI_STANDARD_UNKNOWN.
    this.wifiStandard = ((r.getVersion() >= 44)) ? r.readEnum(WifiField.WIFI_STANDARD, WifiStandard.class)
        : WifiStandard.WIFI_STANDARD_UNKNOWN;
  }

  /**
   * Stores the values as given; unlike the reader constructor, it neither filters ip4Address nor
   * hashes the BSSID.
   */
  public WifiInfo2(String paramSsid,
      String paramBssid,
      String paramBssid2nd,
      String paramBssidHashed,
      String paramIp4Address,
      String paramIp6Address,
      short paramRssi,
      short paramLinkSpeed,
      short paramFrequency,
      WifiState paramSuppState,
      WifiStandard paramWifiStandard) {
    super(null);
    this.ssid = paramSsid;
    this.bssid = paramBssid;
    this.bssid2nd = paramBssid2nd;
    this.bssidHashed = paramBssidHashed;
    this.ip4Address = paramIp4Address;
    this.ip6Address = paramIp6Address;
    this.rssi = paramRssi;
    this.linkSpeed = paramLinkSpeed;
    this.frequency = paramFrequency;
    this.suppState = paramSuppState;
    this.wifiStandard = paramWifiStandard;
  }

  static {
    // SAMPLE stays null if reading the defaults throws DataException.
    WifiInfo2 s = null;
    try {
      s = new WifiInfo2(DefaultsHolder.DEFAULTS);
    } catch (DataException e) {
    }
    SAMPLE = s;
  }

  @Override
  public final Node resolve(BinaryDataFile f) throws DataException {
    return new WifiInfo2(f);
  }

  @Override
  public final void accept(final RecordWriter r) throws DataException {
    r.writeAsciiString(WifiField.SSID, this.ssid);
    r.writeAsciiString(WifiField.BSSID, this.bssid);
    r.writeAsciiString(WifiField.BSSID2ND, this.bssid2nd);
    r.writeAsciiString(WifiField.BSSID_H, this.bssidHashed);
    r.writeIpv4(this.ip4Address);
    r.writeIpv6(this.ip6Address);

    r.writeShort(WifiField.RSSI, this.rssi);
    r.writeShort(WifiField.LINK_SPEED, this.linkSpeed);
    r.writeShort(WifiField.FREQUENCY, this.frequency);

    r.writeEnum(WifiField.SUPP_STATE, this.suppState);
    r.writeEnum(WifiField.WIFI_STANDARD, this.wifiStandard);
  }

  @Override
  public final String getTypeName() {
    return "wifi";
  }
}
