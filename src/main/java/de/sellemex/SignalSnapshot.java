/*
 * One sample of time, location, signal strength, sample time and network id, which differsFrom
 * checks against an earlier sample to decide whether anything changed.
 */
package de.sellemex;

import android.location.Location;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;

public final class SignalSnapshot {
	public final long timestamp;
	public final Location location;
	public final SignalStrength signalStrength;
	public final Long sampleTime;
	public final Long networkId;

	public SignalSnapshot(long timestamp, Location location, SignalStrength signalStrength, Long sampleTime, Long networkId) {
		this.timestamp = timestamp;
		this.location = location;
		this.signalStrength = signalStrength;
		this.sampleTime = sampleTime;
		this.networkId = networkId;
	}
	
	public boolean differsFrom(SignalSnapshot other) {
		if (other == null)
			return false;
		Location prevLocation = other.location;
		Log2.debug("NCsysBoostData", "Previous sample - "+other);
		Log2.debug("NCsysBoostData", "Current sample - "+this);
		long lastTime = other.timestamp;
		// Only a previous sample at most 10 s older is compared: with other.timestamp 100,000, a
		// timestamp of 110,000 goes on but 110,001 returns false.
		if (lastTime + 10_000 < timestamp)
			return false;
		// A moved position counts only when both samples have a location.
		if (prevLocation != null && location != null && 
			(prevLocation.getLatitude() != location.getLatitude() || 
			prevLocation.getLongitude() != location.getLongitude()))
			return true;
		if (!other.networkId.equals(networkId))
			return true;
		// On the same network only a changed signal within a fresh sample counts
		if (other.sampleTime + 10_000 <= sampleTime)
			return false;
		SignalStrength prev = other.signalStrength;
		SignalStrength current = this.signalStrength;
		if (prev == null || current == null)
			return false;
		// From Android Q the first cell signal strength of each sample is compared, and an empty
		// list on either side means no change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (prev.getCellSignalStrengths().isEmpty() || current.getCellSignalStrengths().isEmpty())
				return false;
			CellSignalStrength prevStrength = 
				(CellSignalStrength)prev.getCellSignalStrengths().get(0);
			CellSignalStrength currentStrength = 
				(CellSignalStrength)current.getCellSignalStrengths().get(0);
			if (prevStrength != null && currentStrength != null)
				return !prevStrength.equals(currentStrength);
			return false;
		}
		// Before Q the LTE RSRP of both samples is normalized and compared.
		return TelephonyUtils.normalizeDbm(
				TelephonyUtils.getLteRsrpFromStrength(prev)) !=
			TelephonyUtils.normalizeDbm(
				TelephonyUtils.getLteRsrpFromStrength(current));
	}
	
	@Override
	public String toString() {
		// Fields are joined with semicolons; differsFrom logs both samples in this form.
		return timestamp+	";"+
			location+		";"+
			signalStrength+	";"+
			sampleTime+		";"+
			networkId;
	}
}
