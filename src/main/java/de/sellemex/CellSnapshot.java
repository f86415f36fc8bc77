/*
 * Mutable holder for one cell's identity, channel, signal and update times.
 */
package de.sellemex;

public class CellSnapshot {
	public int lac;
	public int timestamp;
	public int arfcn;
	public long updatedAt;
	public NetworkType2 network;
	public int rssi;
	public long cellId;
	public int bsic;
}
