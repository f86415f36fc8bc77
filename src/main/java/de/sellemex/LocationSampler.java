/*
 * Location sampling layered on LocationTracker. On each state sample it makes sure updates are
 * requested and picks a fix through findBestLocation. It then reports the fix to the controller,
 * converts it into a LocationRecord and may run a geofence check. When no fix is found, it handles
 * geofence bookkeeping instead of adding a record. start and stop manage the update request
 * through locationRequested, and stPrepare additionally asks for the last known location.
 */
package de.sellemex;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.LocationRecord;
import de.dalnevia.data.impl.LocationSource;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;

import java.util.ArrayList;

@SuppressWarnings({"CallToNumericToString", "BooleanMethodNameMustStartWithQuestion"})
public final class LocationSampler extends LocationTracker {
	// Passed to findBestLocation together with each sample's time.
	public Location lastLocation;
	// Set only after requestLocationUpdates is issued and cleared by stop, so start does not
	// re-request while it is set and location is enabled.
	public boolean locationRequested;

	// Listener for getLastLocation(), see stPrepare()
	public final com.google.android.play.core.appupdate.f locationListener = new com.google.android.play.core.appupdate.f(10, this);

	@SuppressWarnings({"OverlyLongMethod", "MethodWithMultipleReturnPoints"})
	@Override
	public void stAddSample(SysStateMonitor stm, StateRecord s) {
		// The first sample starts updates if they were not yet requested.
		if (!locationRequested) start();
		if (!isLocationEnabled()) return;
		// Without a location client, sampling is left entirely to the superclass.
		if (locationClient == null) {
			super.stAddSample(stm, s);
			return;
		}
		LocationRecord r = null;
		final Location loc = findBestLocation(s.time, lastLocation);
		if (loc != null) {
			NetCheckController.instance.onLocationChanged(loc);

			// Provider "gps" maps to GPS and "network" to NET; any other provider maps to FUSED.
			final LocationSource src = "gps".equals(loc.getProvider()) ? LocationSource.GPS :
				"network".equals(loc.getProvider()) ? LocationSource.NET :
				LocationSource.FUSED;
			// Speeds go from m/s to km/h, so 10 m/s becomes 36. Missing values use
			// Short.MIN_VALUE, and an altitude, accuracy or bearing of exactly 0 also counts as
			// missing.
			r = new LocationRecord(
				src,
				loc.getTime(),
				(float) loc.getLongitude(),
				(float) loc.getLatitude(),
				loc.getAltitude() == 0 ? Short.MIN_VALUE : (short)Math.round(loc.getAltitude()),
				!loc.hasSpeed() ? Short.MIN_VALUE : (short)Math.round(loc.getSpeed() * 3.6f),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && loc.hasSpeedAccuracy() ?
					(short)Math.round(loc.getSpeedAccuracyMetersPerSecond() * 3.6f) : Short.MIN_VALUE,
				!loc.hasAccuracy() || (loc.getAccuracy() == 0.0f) ? Short.MIN_VALUE :
					(short)Math.round(loc.getAccuracy()),          // [m]
				getVerticalAccuracy(loc),
				!loc.hasBearing() || (loc.getBearing() == 0) ? Short.MIN_VALUE : (short)Math.round(loc.getBearing()),
				BuildFlags.isModernAndroid ? loc.isMock() : loc.isFromMockProvider());

			// A geofence check runs only when no geofences are pending and the geofence setting is
			// on.
			final ArrayList<?> l = NetCheckController.instance.sampleManager.geofenceData.pendingGeofences;
			if ((l == null) || (l.size() <= 0)) {
				if (NetCheckController.instance.config.geofence.value)
					checkGeofence(loc);
			}
		}
		// No fix: an active local fence is switched off, and pendingTag is built from the fence id
		// and the "_Local_NoLoc" suffix.
		if (r == null) {
			if (localFenceActive && (geofenceTarget != null)) {
				localFenceActive = false;
				NetCheckController.instance.pendingTag = androidx.privacysandbox.ads.adservices.java.internal.a.l(geofenceTarget.id, "_Local_NoLoc", new StringBuilder());
			}
			// A GEOFENCE_EXIT sample starts only when insideFence is already true. Here the flag
			// is set after each sample without a fix and cleared after each with one, so two
			// fixless samples in a row are needed unless other code sets it.
			if (activeFence != null) {
				final kotlinx.coroutines.Job job = _COROUTINE.a.b;
				if ((job != null) && job.isActive() && insideFence) {
					_COROUTINE.a.c_2 = false;
					NetCheckController.instance.startSample(-1L, TriggerType.GEOFENCE_EXIT);
					NetCheckController.instance.pendingTag = null;
				}
			}
			insideFence = true;
			return;
		}
		insideFence = false;
		// The record is attached to the state record only when a fix was found.
		SysStateMonitor.addSampleTo(s, r);
	}

	@Override
	public void stPrepare() {
		super.stPrepare();
		// The last known location arrives asynchronously at locationListener.
		if (locationClient != null) locationClient.getLastLocation().addOnSuccessListener(locationListener);
	}

	@SuppressWarnings("MethodWithMultipleReturnPoints")
	@Override
	public void start() {
		super.start();
		// Returns without requesting when updates are already active while location is enabled, or
		// when neither fine nor coarse location permission is granted.
		if ((isLocationEnabled() && locationRequested) ||
			((androidx.core.content.ContextCompat.checkSelfPermission(p4.b_3, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) &&
				(androidx.core.content.ContextCompat.checkSelfPermission(p4.b_3, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED))) return;
		if (locationClient == null) return;
		locationClient.requestLocationUpdates(locationRequest, pendingIntent);
		locationRequested = true;
	}

	@Override
	public void stop() {
		// With location disabled, super.stop() is not called.
		if ((locationClient != null) && locationRequested) {
			locationClient.removeLocationUpdates(pendingIntent);
			locationRequested = false;
		}
		if (isLocationEnabled()) {
			super.stop();
		}
	}
}
