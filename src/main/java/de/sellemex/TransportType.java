/*
 * Network transport kinds; when the enum loads, all its values are passed to ObjectList.discard.
 */
package de.sellemex;

public enum TransportType {
	CELLULAR,
	WIFI,
	BLUETOOTH,
	ETHERNET,
	VPN,
	WIFI_AWARE,
	LOWPAN,
	UNKNOWN,
	NONE;

	static { ObjectList.discard(TransportType.values()); }
}
