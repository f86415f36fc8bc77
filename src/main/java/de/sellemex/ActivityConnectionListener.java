/*
 * Registers for activity updates once the Google API client owned by an ActivityMonitor connects.
 * ActivityMonitor attaches this listener to its client and connects it from start(), which first
 * builds activityIntent when BuildFlags.awarenessEnabled is set, so the fences here find that
 * intent ready. With awareness on, six activity fences are registered; otherwise interval updates
 * go to a service PendingIntent.
 */
package de.sellemex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.FenceClient;
import com.google.android.gms.awareness.fence.DetectedActivityFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

public final class ActivityConnectionListener implements GoogleApiClient.ConnectionCallbacks {

	public final ActivityMonitor owner;

	public ActivityConnectionListener(ActivityMonitor owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected(Bundle bundle) {
		ActivityMonitor self = owner;
		// Registration is skipped only when BuildFlags.activityRecognitionEnabled is off and
		// p4.c(PermissionType.ACTIVITY_RECOGNITION) is false; either one alone lets it go on.
		if (!BuildFlags.activityRecognitionEnabled && 
			!com.google.android.gms.internal.measurement.p4.c(PermissionType.ACTIVITY_RECOGNITION))
			return;
		Context context = com.google.android.gms.internal.measurement.p4.b_3;
		if (BuildFlags.awarenessEnabled) {
			FenceClient client = Awareness.getFenceClient(context);
			// One fence per detected activity type, all reporting to the same intent; each fence
			// goes out in its own request.
			client.updateFences(new FenceUpdateRequest.Builder().addFence("IN_VEHICLE", DetectedActivityFence.during(0), self.activityIntent).build());
			client.updateFences(new FenceUpdateRequest.Builder().addFence("ON_BICYCLE", DetectedActivityFence.during(1), self.activityIntent).build());
			client.updateFences(new FenceUpdateRequest.Builder().addFence("ON_FOOT", DetectedActivityFence.during(2), self.activityIntent).build());
			client.updateFences(new FenceUpdateRequest.Builder().addFence("RUNNING", DetectedActivityFence.during(8), self.activityIntent).build());
			client.updateFences(new FenceUpdateRequest.Builder().addFence("WALKING", DetectedActivityFence.during(7), self.activityIntent).build());
			client.updateFences(new FenceUpdateRequest.Builder().addFence("UNKNOWN", DetectedActivityFence.during(4), self.activityIntent).build());
			// The awareness path ends here, so fences and interval updates are never both
			// requested.
			return;
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, a later connect reuses the same
		// PendingIntent and replaces its extras.
		Class<?> clazz = (Class<?>) NetCheckController.instance.activityService.serviceClass;
			
		Intent intent = new Intent(context, clazz);
		PendingIntent pendingIntent;
			if (BuildFlags.mutableIntents)
				pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | 0x200_0000);
			else
				pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Asks for updates every 20,000 ms, that is 20 seconds, on the owner's client.
		ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
			self.apiClient, 20000L, pendingIntent);
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

}
