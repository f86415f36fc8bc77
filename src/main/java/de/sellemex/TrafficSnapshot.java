/*
 * Holds one snapshot of total and mobile received and transmitted counters plus a start time,
 * which toString prints in one text block.
 */
package de.sellemex;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class TrafficSnapshot implements Serializable {
	@Override
	public String toString() {
		return new StringBuilder(1000).append("Data: st=").append(new Date(startTime)).append("\nMob R/T=[").append(mobileRx).append(',')
			.append(mobileTx).append("],\nAll R/T=[").append(allRx).append(',').append(allTx).append(']').toString();
	}
	public final long startTime;
	public final long allRx;
	public final long allTx;
	/**
	* <= 0 to indicate not available; the previous snapshot's value is then kept
	*/
	public final long mobileRx;
	/**
	* <= 0 to indicate not available; the previous snapshot's value is then kept
	*/
	public final long mobileTx;
	public final Map details;
	public TrafficSnapshot(long startTime, long allRx, long allTx, long mobileRx, long mobileTx, TrafficSnapshot prev, HashMap details) {
		boolean update = false;

		// Both mobile values are taken together when there is no previous snapshot or either one
		// is positive; otherwise both come from prev. Example: with prev 500/300, new 0/10 stores
		// 0 and 10, while new 0/0 stores 500 and 300.
		if ((prev == null) || (mobileRx > 0) || (mobileTx > 0))
			update = true;
		this.startTime = startTime;
		this.allRx = allRx;
		this.allTx = allTx;
		this.mobileRx = (update) ? mobileRx : prev.mobileRx;
		this.mobileTx = (update) ? mobileTx : prev.mobileTx;
		this.details = details;
	}
}
