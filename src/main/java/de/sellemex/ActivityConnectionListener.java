package de.sellemex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.contextmanager.zzbj;
import com.google.android.gms.internal.contextmanager.zzbs;
import com.google.android.gms.internal.contextmanager.zzcc;

import java.util.ArrayList;

/**
 * Runs when the client connects: registers one fence per activity type in awareness builds,
 * otherwise requests activity updates through a service PendingIntent.
 */
public final class ActivityConnectionListener implements com.google.android.gms.common.api.q {

	public final com.google.common.base.e owner;

	public ActivityConnectionListener(com.google.common.base.e owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected(Bundle bundle) {
		ActivityMonitor self = (ActivityMonitor)owner.c_2;
		// Continues if either the build flag is on or the activity-recognition permission is
		// granted; only when both fail is nothing registered.
		if (!BuildFlags.activityRecognitionEnabled && 
			!com.google.android.gms.internal.measurement.p4.c(PermissionType.ACTIVITY_RECOGNITION))
			return;
		Context context = com.google.android.gms.internal.measurement.p4.b_3;
		if (BuildFlags.awarenessEnabled) {
			String packageName = context.getPackageName();
			com.google.android.gms.awareness.b options = new com.google.android.gms.awareness.b(packageName);
			com.google.android.gms.common.api.internal.a apiMapper = new com.google.android.gms.common.api.internal.a();
			com.google.android.gms.common.api.i api = com.google.android.gms.awareness.a.a;
			com.google.android.gms.awareness.c client = new com.google.android.gms.awareness.c(context, api, options, apiMapper);
			String contextAttributionTag = client.getContextAttributionTag();
			// The client's attribution tag is used only when the options carry none, so an
			// explicit tag is kept.
			if (options.d == null)
				options.d = contextAttributionTag;

			// One fence per detected activity type, all reporting to the same intent
			ArrayList<zzcc> vehicleFences = new ArrayList<>();
			// The six blocks differ only in the label and the number passed to c.m; all share
			// self.activityIntent, so every fence reports to the same broadcast.
			zzbj vehicleFence = com.bumptech.glide.c.m(0);
			PendingIntent vehicleIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("IN_VEHICLE");
			com.google.android.gms.common.internal.c0.j(vehicleFence);
			com.google.android.gms.common.internal.c0.j(vehicleIntent);
			vehicleFences.add(zzcc.zza("IN_VEHICLE", 0L, vehicleFence, vehicleIntent));
			// Each fence goes out in its own request, one list of one entry per type.
			client.c(new zzbs(vehicleFences));

			ArrayList<zzcc> bicycleFences = new ArrayList<>();
			zzbj bicycleFence = com.bumptech.glide.c.m(1);
			PendingIntent bicycleIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("ON_BICYCLE");
			com.google.android.gms.common.internal.c0.j(bicycleFence);
			com.google.android.gms.common.internal.c0.j(bicycleIntent);
			bicycleFences.add(zzcc.zza("ON_BICYCLE", 0L, bicycleFence, bicycleIntent));
			client.c(new zzbs(bicycleFences));

			ArrayList<zzcc> footFences = new ArrayList<>();
			zzbj footFence = com.bumptech.glide.c.m(2);
			PendingIntent footIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("ON_FOOT");
			com.google.android.gms.common.internal.c0.j(footFence);
			com.google.android.gms.common.internal.c0.j(footIntent);
			footFences.add(zzcc.zza("ON_FOOT", 0L, footFence, footIntent));
			client.c(new zzbs(footFences));

			ArrayList<zzcc> runningFences = new ArrayList<>();
			zzbj runningFence = com.bumptech.glide.c.m(8);
			PendingIntent runningIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("RUNNING");
			com.google.android.gms.common.internal.c0.j(runningFence);
			com.google.android.gms.common.internal.c0.j(runningIntent);
			runningFences.add(zzcc.zza("RUNNING", 0L, runningFence, runningIntent));
			client.c(new zzbs(runningFences));

			ArrayList<zzcc> walkingFences = new ArrayList<>();
			zzbj walkingFence = com.bumptech.glide.c.m(7);
			PendingIntent walkingIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("WALKING");
			com.google.android.gms.common.internal.c0.j(walkingFence);
			com.google.android.gms.common.internal.c0.j(walkingIntent);
			walkingFences.add(zzcc.zza("WALKING", 0L, walkingFence, walkingIntent));
			client.c(new zzbs(walkingFences));

			ArrayList<zzcc> unknownFences = new ArrayList<>();
			zzbj unknownFence = com.bumptech.glide.c.m(4);
			PendingIntent unknownIntent = self.activityIntent;
			com.google.android.gms.common.internal.c0.g("UNKNOWN");
			com.google.android.gms.common.internal.c0.j(unknownFence);
			com.google.android.gms.common.internal.c0.j(unknownIntent);
			unknownFences.add(zzcc.zza("UNKNOWN", 0L, unknownFence, unknownIntent));
			client.c(new zzbs(unknownFences));
			// Returning here keeps the fence path and the requestActivityUpdates path from both
			// running.
			return;
		}
		Class<?> clazz = (Class<?>) NetCheckController.instance.activityService.serviceClass;
			
		Intent intent = new Intent(context, clazz);
		PendingIntent pendingIntent;
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the service
			// class and refreshes its extras; mutableIntents adds FLAG_MUTABLE (0x2000000).
			if (BuildFlags.mutableIntents)
				pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | 0x200_0000);
			else
				pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Asks for updates every 20000 ms (20 s), delivered to the service class.
		com.google.android.gms.location.a.b.requestActivityUpdates(
			self.apiClient, 20000L, pendingIntent);
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

}
