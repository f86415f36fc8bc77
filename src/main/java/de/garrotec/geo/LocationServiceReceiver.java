package de.garrotec.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import androidx.constraintlayout.widget.g;
import androidx.privacysandbox.ads.adservices.java.internal.a;

import com.google.android.gms.internal.location.zzek;

import de.sellemex.Log2;
import de.sellemex.NetCheckController;
import de.sellemex.TrainSamplingJob;
import de.dalnevia.data.impl.TriggerType;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.a0;
import kotlinx.coroutines.k0;
import kotlinx.coroutines.k1;
import kotlinx.coroutines.scheduling.d;
import kotlinx.coroutines.scheduling.e;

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
        g event;
        if (p2 != null) {
            int errorCode = p2.getIntExtra("gms_error_code", -1);
            int transition = p2.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Only enter (1), exit (2) and dwell (4) are kept; any other value becomes -1 and
            // matches no case of the switch below.
            if (transition != -1) {
                if (transition != 1 && transition != 2) {
                    if (transition == 4) {
                        transition = 4;
                    } else {
                        transition = -1;
                    }
                }
            } else {
                transition = -1;
            }
            ArrayList serializedGeofences = (ArrayList) p2.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            ArrayList geofences;
            if (serializedGeofences == null) {
                geofences = null;
            } else {
                // each geofence arrives as a marshalled parcel
                geofences = new ArrayList<>(serializedGeofences.size());
                int size = serializedGeofences.size();
                for (int i = 0; i < size; i++) {
                    byte[] bytes = (byte[]) serializedGeofences.get(i);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // Rewind after unmarshall, otherwise createFromParcel would read from the end
                    // of the data.
                    parcel.setDataPosition(0);
                    zzek geofence = zzek.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    geofences.add(geofence);
                }
            }
            Location triggeringLocation = (Location) p2.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // An event exists only if geofences or an error code came with the intent; a null
            // event is logged as an error and nothing else runs.
            if (geofences != null || errorCode != -1) {
                event = new g(errorCode, transition, 4, geofences);
            } else {
                event = null;
            }
        } else {
            event = null;
        }
        final String tag = this.tag;
        if (event == null || event.b != -1) {
            Log2.errorMessage(tag, "Error on event!");
            _COROUTINE.a.c_2 = false;
            return;
        }
        final List triggeringGeofences = (List) event.d_2;
        String requestId = "";
        // Only the first triggering geofence's request id is used; with no geofences it stays
        // empty.
        if (triggeringGeofences != null && triggeringGeofences.size() > 0) {
            requestId = ((zzek) triggeringGeofences.get(0)).getRequestId();
        }
        switch (event.c_2) {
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
                k1 dwellJob = _COROUTINE.a.b;
                // A sampling job is started only when none is running, so repeated entries or
                // dwells never stack jobs.
                if (dwellJob == null || !dwellJob.isActive()) {
                    _COROUTINE.a.c_2 = true;
                    _COROUTINE.a.d_2 = 0;
                    MeasurementSettings config = NetCheckController.instance.config;
                    final int sampleCount = config.geofenceNumOfSamples.value;
                    final long sampleDelay = config.geofenceSamplesDelay.value;
                    final e dispatcher = k0.a;
                    _COROUTINE.a.b = a0.s(a0.b(d.c), null, new TrainSamplingJob(sampleDelay, sampleCount, null), 3);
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
                k1 dwellJob2 = _COROUTINE.a.b;
                if (dwellJob2 == null || !dwellJob2.isActive()) {
                    _COROUTINE.a.c_2 = true;
                    _COROUTINE.a.d_2 = 0;
                    MeasurementSettings config2 = NetCheckController.instance.config;
                    final int sampleCount2 = config2.geofenceNumOfSamples.value;
                    final long sampleDelay2 = config2.geofenceSamplesDelay.value;
                    final e dispatcher2 = k0.a;
                    _COROUTINE.a.b = a0.s(a0.b(d.c), null, new TrainSamplingJob(sampleDelay2, sampleCount2, null), 3);
                    break;
                }
                break;
            }
        }
    }
}
