/*
 * Tracks the device's physical activity from Google Play services and answers whether it was
 * moving at a given time. Results enter through handleResult, for instance via resultCallback
 * after the Awareness snapshot in stPrepare, and update currentActivity, stableActivity,
 * confidence and lastResultTime. activityAt and isRecentlyActive read that state and treat results
 * older than five minutes as stale. start builds the broadcast intent and connects the client,
 * whose ActivityConnectionListener then registers for updates; stop disconnects.
 */
package de.sellemex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.DetectedActivityResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import de.dalnevia.data.impl.ActivityType;
import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.StateRecord;
import de.garrotec.system.NCmqActivityBroadcast;

import java.util.concurrent.TimeUnit;

public final class ActivityMonitor extends SilentStateListener implements CallSampleSink {

	private static final long ACTIVITY_RECOGNITION_MILLIS = 300_000; // 5 minutes
	
	public final OnSuccessListener<DetectedActivityResponse> resultCallback;
	public boolean started;
	
	public GoogleApiClient apiClient;
	public PendingIntent activityIntent;
	
	public static long lastUpdateTime;
	public long lastResultTime;
	public ActivityType currentActivity;
	public ActivityType stableActivity;
	public int confidence;
	
	public static final ActivityMonitor INSTANCE = new ActivityMonitor();
	
	public ActivityMonitor() {
		// Snapshot results always count as fresh, so they set stableActivity at once.
		resultCallback = response -> handleResult(response.getActivityRecognitionResult(), true);
		try {
			Context context = com.google.android.gms.internal.measurement.p4.b_3;
			// With Google Play services there, the client for the activity updates is built; it
			// registers them once connected.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
				apiClient = new GoogleApiClient.Builder(context).addApi(ActivityRecognition.API)
					.addConnectionCallbacks(new ActivityConnectionListener(this)).build();
		} catch (Throwable e) {
			// On any failure apiClient stays null, which stPrepare and start check before use.
			Log2.warning("NCsysStateDevActivity2", e);
		}
		currentActivity = ActivityType.STILL;
		stableActivity = currentActivity;
		confidence = 100;
	}
	
	public void handleResult(ActivityRecognitionResult result, boolean fresh) {
		lastResultTime = System.currentTimeMillis();
		DetectedActivity mostProbable = result.getMostProbableActivity();
		ActivityType currentActivity;
		if (mostProbable == null)
			currentActivity = ActivityType.UNKNOWN;
		else {
			ObjectList lookup = ActivityType.LOOKUP;
			int type = mostProbable.getType();
			// The detected type is an index into ActivityType.LOOKUP; a negative or too large type
			// becomes UNKNOWN instead of throwing.
			if (type >= 0 && type < lookup.size())
				currentActivity = (ActivityType)lookup.elements[type];
			else
				currentActivity = ActivityType.UNKNOWN;
		}
		// Example: currentActivity is STILL and two non-fresh WALKING results arrive; the first
		// keeps stableActivity unless all three states are moving, but still sets currentActivity
		// to WALKING, so the second matches and makes WALKING stable.
		if (!fresh) {
			ActivityType lastActivity = this.currentActivity;
			// A non-fresh result only counts when it repeats or it and both earlier states are moving
			if (currentActivity == lastActivity || lastActivity.isMoving() && stableActivity.isMoving() && currentActivity.isMoving()) {
				stableActivity = currentActivity;
				confidence = mostProbable == null ? 100 : mostProbable.getConfidence();
			}
		} else {
			stableActivity = currentActivity;
			confidence =  mostProbable == null ?
					// UNKNOWN (100%)
					100 : mostProbable.getConfidence();
		}
		// currentActivity and lastResultTime change on every result, even when stableActivity and
		// confidence are kept.
		this.currentActivity = currentActivity;
	}
	
	public boolean isRecentlyActive(long timestamp) {
		boolean recentlyActive;
		// Example with awareness on: a timestamp 299,999 ms after lastUpdateTime counts as active,
		// 300,000 ms does not.
		if (BuildFlags.awarenessEnabled)
			recentlyActive = 
				timestamp - lastUpdateTime < (long)ACTIVITY_RECOGNITION_MILLIS;
		else {
			ActivityType activity = activityAt(timestamp);
			recentlyActive = activity.isMoving();
		}
		return recentlyActive;
	}
	
	public ActivityType activityAt(long timestamp) {
		boolean hasActivityRecognition = 
			com.google.android.gms.internal.measurement.p4.c(PermissionType.ACTIVITY_RECOGNITION);
		// UNKNOWN comes back only when the first check fails and either gmsActivityEnabled is set
		// or the second check fails too.
		if (!hasActivityRecognition &&
			(BuildFlags.gmsActivityEnabled || 
				!com.google.android.gms.internal.measurement.p4.c(PermissionType.GMS_ACTIVITY_RECOGNITION)))
			return ActivityType.UNKNOWN;
		// Example: lastResultTime 1,000,000 and timestamp 1,300,000 give a gap of exactly 300,000,
		// so the result is stale and STILL is returned.
		if (timestamp - lastResultTime < (long)ACTIVITY_RECOGNITION_MILLIS)
			return stableActivity;
		else
			return ActivityType.STILL;
	}
	
	@Override
	public void stAddSample(SysStateMonitor stateMonitor, StateRecord state) {
	}
	
	@Override
	public void stPrepare() {
		if (!BuildFlags.awarenessEnabled || apiClient == null)
			return;
		
		Context context = com.google.android.gms.internal.measurement.p4.b_3;
		// The success listener stays attached, so a snapshot that completes after the wait still
		// reaches handleResult.
		Task<DetectedActivityResponse> task = Awareness.getSnapshotClient(context).getDetectedActivity();
		task.addOnSuccessListener(resultCallback);
		
		try {
			// Blocks the caller for at most 500 ms; a timeout, a failed task or a call on the main
			// thread throw from Tasks.await and are only logged.
			Tasks.await(task, 500L, TimeUnit.MILLISECONDS);
		} catch (Throwable e) {
			Log2.debugObject(e, "NCsysStateDevActivity2");
		}
	}
	
	@Override
	public void start() {
		if (started) 
			return;
		// The broadcast intent is built once and before connecting, because onConnected registers
		// the fences with it.
		if (BuildFlags.awarenessEnabled && activityIntent == null) {
			int flags;
			Intent intent = new Intent(com.google.android.gms.internal.measurement.p4.b_3, NCmqActivityBroadcast.class);
			if (BuildFlags.mutableIntents)
				flags = PendingIntent.FLAG_UPDATE_CURRENT | 
						0x200_0000; // PendingIntent.FLAG_MUTABLE
			else
				flags = 67_108_864; // PendingIntent.FLAG_IMMUTABLE
			activityIntent = PendingIntent.getBroadcast(com.google.android.gms.internal.measurement.p4.b_3, 0, 
				intent, flags);
		}
		
		// Locking INSTANCE keeps the connected check and connect() together so two callers do not
		// both connect.
		synchronized (INSTANCE) {
			if (apiClient != null && !apiClient.isConnected())
				apiClient.connect();
		}
		started = true;
	}
	
	@Override
	public void stop() {
		if (apiClient != null)
			apiClient.disconnect();
		started = false;
	}
}
