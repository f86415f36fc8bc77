package de.garrotec.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.privacysandbox.ads.adservices.java.internal.a;

import com.google.android.gms.internal.location.zzek;
import com.google.android.gms.location.GeofencingEvent;

import de.sellemex.Log2;
import de.sellemex.NetCheckController;
import de.sellemex.TrainSamplingJob;
import de.dalnevia.data.impl.TriggerType;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.MeasurementSettings;

/**
 * Handles geofence transition broadcasts from Play services location and starts geofence samples;
 * only one geofence is treated as active at a time, for at most five hours after entry.
 */
public class LocationServiceReceiver extends BroadcastReceiver
{
    /**
     * Wall-clock millis after which an entered geofence stops blocking a new entry.
     */
    public long geofenceExpiry;
    public final String tag = "LocationServiceReceiver";
    /**
     * An empty string means no geofence is active.
     */
    public String activeGeofenceId = "";

    @Override
    public final void onReceive(final Context p1, final Intent p2) {
        GeofencingEvent event = p2 == null ? null : GeofencingEvent.fromIntent(p2);
        final String tag = this.tag;
        if (event == null || event.hasError()) {
            Log2.errorMessage(tag, "Error on event!");
            _COROUTINE.a.c_2 = false;
            return;
        }
        final List triggeringGeofences = event.getTriggeringGeofences();
        String requestId = "";
        // Only the first triggering geofence's request id is used; with no geofences it stays
        // empty.
        if (triggeringGeofences != null && triggeringGeofences.size() > 0) {
            requestId = ((zzek) triggeringGeofences.get(0)).getRequestId();
        }
        switch (event.getGeofenceTransition()) {
            case 1: {
                // A new entry, even for the same id, is ignored while a geofence is active and its
                // five-hour window has not yet passed.
                if (this.activeGeofenceId != null && !this.activeGeofenceId.isEmpty() && this.geofenceExpiry > System.currentTimeMillis()) {
                    Log2.debugObject(a.s("Geofence entered ", requestId, ", but there is a geofence started - ").append(this.activeGeofenceId)
                            .toString(), tag);
                    return;
                }
                this.activeGeofenceId = requestId;
                NetCheckController.instance.pendingTag = requestId;
                // 18000000 ms = 5 hours from entry.
                this.geofenceExpiry = System.currentTimeMillis() + 18000000L;
                Log2.debugObject("Enter geofence " + requestId, tag);
                NetCheckController.instance.startSample(-1L, TriggerType.GEOFENCE_ENTRY);
                Job dwellJob = _COROUTINE.a.b;
                // A sampling job is started only when none is running, so repeated entries or
                // dwells never stack jobs.
                if (dwellJob == null || !dwellJob.isActive()) {
                    _COROUTINE.a.c_2 = true;
                    _COROUTINE.a.d_2 = 0;
                    MeasurementSettings config = NetCheckController.instance.config;
                    final int sampleCount = config.geofenceNumOfSamples.value;
                    final long sampleDelay = config.geofenceSamplesDelay.value;
                    _COROUTINE.a.b = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, done) -> TrainSamplingJob.INSTANCE.runSampling(sampleDelay, sampleCount, done));
                    break;
                }
                break;
            }
            case 2: {
                // An exit is ignored unless it is for the active geofence or no geofence is
                // active.
                if (this.activeGeofenceId != null && !this.activeGeofenceId.isEmpty() && !this.activeGeofenceId.equals(requestId)) {
                    Log2.debugObject(a.s("Geofence exited ", requestId, ", but there is a geofence started - ").append(this.activeGeofenceId)
                            .toString(), tag);
                    return;
                }
                this.activeGeofenceId = "";
                Log2.debugObject("Exit geofence " + requestId, tag);
                _COROUTINE.a.c_2 = false;
                NetCheckController.instance.startSample(-1L, TriggerType.GEOFENCE_EXIT);
                // The tag is cleared only after the exit sample has been started.
                NetCheckController.instance.pendingTag = null;
                break;
            }
            case 4: {
                // Dwell neither checks nor changes the active geofence; it only retags and starts
                // sampling if no job is running.
                NetCheckController.instance.pendingTag = requestId;
                Log2.debugObject("Dwell geofence" + requestId, tag);
                Job dwellJob2 = _COROUTINE.a.b;
                if (dwellJob2 == null || !dwellJob2.isActive()) {
                    _COROUTINE.a.c_2 = true;
                    _COROUTINE.a.d_2 = 0;
                    MeasurementSettings config2 = NetCheckController.instance.config;
                    final int sampleCount2 = config2.geofenceNumOfSamples.value;
                    final long sampleDelay2 = config2.geofenceSamplesDelay.value;
                    _COROUTINE.a.b = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, done) -> TrainSamplingJob.INSTANCE.runSampling(sampleDelay2, sampleCount2, done));
                    break;
                }
                break;
            }
        }
    }
}
