/*
 * Turns device positions into location records that are attached to each state sample, and drives
 * geofence-triggered sampling. stAddSample asks findBestLocation for a recent fix. Candidates come
 * from the two filter objects, the last-known GPS and network positions, the state monitor and an
 * optional caller location. A good fix is checked against geofences, converted to a LocationRecord
 * and added to the StateRecord. Without a fix the code tags or ends geofence sampling and, while
 * the device is moving, reacts to long gaps. start() and stop() set the two provider flags that
 * gate this, and stPrepare passes the current time to both filters.
 */
package de.sellemex;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import de.dalnevia.data.impl.ActivityType;
import de.dalnevia.data.impl.LocationRecord;
import de.dalnevia.data.impl.LocationSource;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;
import de.garrotec.system.NCmqGPSBroadcast;

import unnamed.MeasurementSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

// A state source that snapshots the location from several providers
// and filters it
public class LocationTracker extends SilentStateListener {
    /**
     * Set in start() from the query with the coarse-location permission type and cleared in
     * stop(); gates the network last-known lookup.
     */
    public boolean networkEnabled;
    /**
     * Set in start() from the query with the fine-location type; gates the GPS last-known lookup
     * and the GPS no-fix handling.
     */
    public boolean gpsEnabled;

    /**
     * Fence chosen on the path without background location; its id feeds pendingTag while a
     * sampling job runs.
     */
    public GeoFence geofenceTarget;
    /**
     * False after a good fix and true after a location-less sample, so two location-less samples
     * in a row are needed before stAddSample ends an active fence.
     */
    public boolean insideFence = false;
    /**
     * True once a fence was entered without background location; checkGeofence clears it when no
     * sampling job is active.
     */
    public boolean localFenceActive = false;

    // location comparators
    public final ScanComparator distanceComparator = new ScanComparator( 0 );
    public final ScanComparator timeComparator = new ScanComparator( 1 );

    // GPS filters
    public final com.google.android.gms.measurement.internal.o gpsFilter = new com.google.android.gms.measurement.internal.o( LocationProvider.GPS );
    public final com.google.android.gms.measurement.internal.o networkFilter = new com.google.android.gms.measurement.internal.o( LocationProvider.NETWORK );

    /**
     * Fence entered with background location; while it is non-null, checkGeofence only watches for
     * leaving it.
     */
    public GeoFence activeFence; // may be null
    public final FusedLocationProviderClient locationClient;
    public final LocationRequest locationRequest;
    public final PendingIntent pendingIntent;

    // Constructors

    public LocationTracker() {
        super();
        // providers
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient( com.google.android.gms.internal.measurement.p4.b_3 );
        // Asks for updates every 30 s, no faster than every 15 s, with priority 100, the value of
        // LocationRequest.PRIORITY_HIGH_ACCURACY.
        locationRequest = LocationRequest.create().setInterval( 30000 ).setFastestInterval( 15000 ).setPriority( 100 );

        // background subscription via broadcasts
        Intent intent = new Intent( com.google.android.gms.internal.measurement.p4.b_3, NCmqGPSBroadcast.class );
        // Updates are delivered to the NCmqGPSBroadcast receiver under this action;
        // FLAG_UPDATE_CURRENT makes a second construction reuse the same PendingIntent with
        // request code 0 and update its extras.
        intent.setAction( "com.google.android.gms.location.sample.backgroundlocationupdates.LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES" );
        // Newer Android releases reject a PendingIntent without an explicit mutability flag; the
        // mutable variant is used when BuildFlags.usesMutableFlag is set.
        if ( BuildFlags.usesMutableFlag ) {
            pendingIntent = PendingIntent.getBroadcast( com.google.android.gms.internal.measurement.p4.b_3, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
        } else {
            pendingIntent = PendingIntent.getBroadcast( com.google.android.gms.internal.measurement.p4.b_3, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        }
    }

    //
    // Pick the best recent location out of the filters, the last known
    // provider locations, the state monitor and the given one
    //
    public final Location findBestLocation( long locTimestamp, Location l2 ) {
        // Candidate order is fixed: both filters, the GPS and network last-known values, the state
        // monitor's last location, then the caller's l2; any of them may be null.
        Location lNet = (Location) gpsFilter.g; // could be null
        Location lGps = (Location) networkFilter.g;

        Location gNull1 = null;
        Location gNull2 = null;

        // Last-known lookups run only for providers enabled in start(), so after stop() only the
        // filter, monitor and caller locations take part.
        if ( gpsEnabled )
            gNull1 = com.google.android.gms.internal.measurement.p4.n().getLastKnownLocation( LocationManager.GPS_PROVIDER );
        if ( networkEnabled )
            gNull2 = com.google.android.gms.internal.measurement.p4.n().getLastKnownLocation( LocationManager.NETWORK_PROVIDER );

        Location locations[] = new Location[]{lNet, lGps, gNull1, gNull2, SysStateMonitor.INSTANCE.lastLocation, l2};

        // remove old timed locations first
        ArrayList locations2 = new ArrayList();
        for (int i = 0; i < 6; i++) {
            Location location = locations[i];

            if ( location != null ) {
                Log2.debugObject( "compareLocation() l " + location, "NCsysStateDevGps" );
            }

            // A candidate is fresh when its time lies within the activity interval of locTimestamp
            // on either side: with a 60000 ms interval a fix 45 s old passes and one 90 s old does
            // not.
            if ( location != null && Math.abs( locTimestamp - location.getTime() ) <= ActivityMonitor.INSTANCE.activityAt( locTimestamp ).intervalMs ) {
                // Fixes without an accuracy value are kept; those reporting 1000 m or worse are
                // dropped.
                if ( !location.hasAccuracy() || location.getAccuracy() < 1000.0f ) {
                   locations2.add( location );
                }
            }
        }

        // After sorting with distanceComparator, the first element is the result whenever any
        // fresh fix exists.
        Collections.sort( locations2, distanceComparator );
        if ( locations2.isEmpty() ) {
            Log2.debugObject( " getLastKnownLocation - No valid location...", "NCsysStateDevGps" );

            // The fallback ignores age and accuracy and takes every non-null candidate in
            // timeComparator order.
            ArrayList nl2 = new ArrayList();
            for ( int k = 0; k < 6; k++ ) {
                if ( locations[k] != null )
                    nl2.add( locations[k] );
            }
            Collections.sort( nl2, timeComparator );

            if ( !nl2.isEmpty() && !nl2.isEmpty() ) {
                // If a remembered fallback matches a current candidate in provider, time,
                // accuracy, latitude and longitude, null is returned, so the same stale fix is not
                // reported twice in a row.
                Location saved = NetCheckController.instance.previousLocation;
                if ( saved != null ) {
                    Log2.debugObject( " checkLastKnownLocation - last known location: " + saved, "NCsysStateDevGps" );
                    Iterator it2 = nl2.iterator();
                    Location newLoc;
                    do {

                        if ( !it2.hasNext() ) {
                            Log2.debugObject( " checkLastKnownLocation - saved one doesn't equal any new location", "NCsysStateDevGps" );
                            Log2.debugObject( " checkLastKnownLocation - setting the new last known location", "NCsysStateDevGps" );
                            // No match was found, so the first fallback candidate is remembered
                            // and returned.
                            NetCheckController.instance.previousLocation = (Location) nl2.get( 0 );
                            return (Location) nl2.get( 0 );
                        }

                        newLoc = (Location) it2.next();
                    } while ( !saved.getProvider().equals( newLoc.getProvider() ) || saved.getTime() != newLoc.getTime() || saved.getAccuracy() != newLoc.getAccuracy() || saved.getLatitude() != newLoc.getLatitude() || saved.getLongitude() != newLoc.getLongitude() );
                    return null;
                }
                Log2.debugObject( " checkLastKnownLocation - setting the new last known location", "NCsysStateDevGps" );
                // Nothing is remembered yet, so the first fallback candidate becomes the
                // remembered one.
                NetCheckController.instance.previousLocation = (Location) nl2.get( 0 );
                return (Location) nl2.get( 0 );
            }
            return null;
        }

        // A fresh fix clears the remembered fallback, so the next fallback is returned even if it
        // equals the old one.
        NetCheckController.instance.previousLocation = null;
        return (Location) locations2.get( 0 );
    }

    // Override location service methods

    @Override
    public void start() {

        // Returns early when either flag is already set, so a second start() keeps the earlier
        // results; only after stop() are they computed again.
        if ( isLocationEnabled() )
            return;

        // Each flag comes from the query with the matching permission type: coarse for network,
        // fine for GPS.
        networkEnabled = com.google.android.gms.internal.measurement.p4.c( PermissionType.ACCESS_COARSE_LOCATION );
        gpsEnabled = com.google.android.gms.internal.measurement.p4.c( PermissionType.ACCESS_FINE_LOCATION );

    }

    @Override
    public void stop() {

        gpsEnabled = false;
        networkEnabled = false;

    }

    public final boolean isLocationEnabled() {
        return this.networkEnabled || this.gpsEnabled;
    }

    // Save the current location for further processing
    @Override
    public void stAddSample( SysStateMonitor gpsDevState, StateRecord st2 ) {
        // With both flags false the sample gets no location and no geofence handling at all.
        if ( isLocationEnabled() ) {
            long timeStamp = st2.time;
            ActivityType activityHint = st2.activityState;
            LocationRecord loc2 = null;
            try {
                Location deviceLoc = findBestLocation( timeStamp, null );
                if ( deviceLoc != null ) {

                    NetCheckController.instance.onLocationChanged( deviceLoc );
                    // Any provider other than "gps" is recorded as a network source.
                    LocationSource gpsSource = "gps".equals( deviceLoc.getProvider() ) ? LocationSource.GPS : LocationSource.NET;

                    ArrayList geofenceRecords = NetCheckController.instance.sampleManager.geofenceData.pendingGeofences;
                    boolean geofencesPending = geofenceRecords != null && geofenceRecords.size() > 0;
                    // Geofences are checked only when the geofence setting is on and no geofences
                    // are pending.
                    if ( !geofencesPending && NetCheckController.instance.config.geofence.value )
                        checkGeofence( deviceLoc );

                    // BuildFlags.supportsIsMock picks between isMock and the older
                    // isFromMockProvider.
                    boolean isMockLocation = BuildFlags.supportsIsMock ? deviceLoc.isMock() : deviceLoc.isFromMockProvider();

                    // convert the location into the record format
                    long timeStamp2 = deviceLoc.getTime();
                    float gpsLongitude = (float) deviceLoc.getLongitude();
                    float gpsLatitude = (float) deviceLoc.getLatitude();

                    short gpsAltitude;
                    double altitude = deviceLoc.getAltitude();
                    // An altitude of exactly 0.0 is treated as absent and stored as the sentinel
                    // -32768; otherwise, for example, 1234.6 m rounds to 1235.
                    altitude = altitude == 0.0 ? -32768.0 : altitude;
                    gpsAltitude = (short) ( (int) Math.round( altitude ));

                    // Speed is converted from m/s to km/h, so 10 m/s is stored as 36; a missing
                    // speed becomes -32768.
                    short gpsSpeed = !deviceLoc.hasSpeed() ?
                            ((short) -32768) : ((short) Math.round( deviceLoc.getSpeed() * 3.6f ));
                    // Speed accuracy exists only from API 26 and is converted to km/h in the same
                    // way.
                    short gpsSpeedAccuracy = Build.VERSION.SDK_INT >= 26 && deviceLoc.hasSpeedAccuracy() ?
                            ((short) Math.round( deviceLoc.getSpeedAccuracyMetersPerSecond() * 3.6f )) : ( (short) -32768 );
                    // A zero accuracy or bearing counts as missing and becomes -32768, like the
                    // other absent fields.
                    short gpsAccuracy = !deviceLoc.hasAccuracy() || deviceLoc.getAccuracy() == 0.0f ?
                            ( (short) -32768 ) : (short) Math.round( deviceLoc.getAccuracy() );
                    short vertAccuracy = (short) LocationTracker.getVerticalAccuracy( deviceLoc );
                    short gpsBearing = !deviceLoc.hasBearing() || deviceLoc.getBearing() == 0.0f ?
                            ( (short) -32768 ) : (short) Math.round( deviceLoc.getBearing() );

                    loc2 = new LocationRecord( gpsSource, timeStamp2, gpsLongitude, gpsLatitude, gpsAltitude, gpsSpeed, gpsSpeedAccuracy, gpsAccuracy, vertAccuracy, gpsBearing, isMockLocation );
                }

            } catch ( Throwable issueLoc ) {
                // Any failure while choosing or converting leaves loc2 null, so the sample takes
                // the no-location branch below.
                Log2.error( "NCsysStateDevGps", issueLoc );
            }

            //
            // Case 1 : got a good location event
            //
            if ( loc2 != null ) {
                // A good fix resets the flag, so a single later location-less sample does not end
                // an active fence.
                insideFence = false;
                SysStateMonitor.addSampleTo( st2, loc2 );
                return;
            }
            else {

                //
                // Case 2 : no valid location
                //
                if ( localFenceActive ) {
                    // While sampling without background location, pendingTag is set from the
                    // target id with the "_Local_NoLoc" suffix.
                    if ( geofenceTarget != null ) {
                        NetCheckController.instance.pendingTag = androidx.privacysandbox.ads.adservices.java.internal.a.l( geofenceTarget.id, "_Local_NoLoc", new StringBuilder() );
                    }
                }

                if ( activeFence != null ) {
                    kotlinx.coroutines.Job jobS = _COROUTINE.a.b;
                    // Missing locations end the active fence only if a sampling job is running and
                    // the previous sample was also location-less; the code then starts an exit
                    // sample and clears the tag.
                    if ( jobS != null && jobS.isActive() && insideFence ) {
                        _COROUTINE.a.c_2 = false;
                        activeFence = null;
                        NetCheckController.instance.startSample( -1L, TriggerType.GEOFENCE_EXIT );
                        NetCheckController.instance.pendingTag = null;
                    }
                }

                // Marks this sample as location-less for the next call.
                insideFence = true;

                MeasurementSettings config = NetCheckController.instance.config;
                com.google.android.gms.measurement.internal.o netFilter2 = gpsFilter;
                long timeSinceGpsLocation = netFilter2.c;
                com.google.android.gms.measurement.internal.o netFilter3 = networkFilter;
                // The later of the two filters' c values is the reference point for how long no
                // fix has arrived.
                long timeSinceLastLocation = Math.max( timeSinceGpsLocation, netFilter3.c );

                //
                // no location for too long while moving
                //
                if ( gpsEnabled && activityHint.isMoving() && timeStamp - timeSinceLastLocation > config.tmGpsNoLoc.value * 60000L ) {
                    // Settings are in minutes: a tmGpsNoLoc of 5 means a gap over 300000 ms while
                    // moving, and tmGpsMaxRun is scaled to milliseconds in the same way before
                    // being passed on.
                    netFilter2.b( config.tmGpsMaxRun.value * 60000 );
                }
                // The network check mirrors the GPS one with its own settings but does not depend
                // on gpsEnabled.
                if ( activityHint.isMoving() && timeStamp - timeSinceLastLocation > config.tmNetNoLoc.value * 60000L ) {
                    netFilter3.b( config.tmNetMaxRun.value * 60000 );
                }

                return;
            }
        }
    } // stAddSample

    @Override
    public void stPrepare() {
        long nowMillis = System.currentTimeMillis();
        // Both filters receive the same timestamp before the state sample is taken.
        gpsFilter.c( nowMillis );
        networkFilter.c( nowMillis );
    }

    @Override
    public final void stNoSample() {
        // nothing to do
    }

    //
    // Check if we are close to a geofence target and track entering and leaving it
    //
    public final void checkGeofence( Location geofenceLoc ) {
        // Nothing happens when the fence list is null or empty.
        ArrayList geofences = NetCheckController.instance.sampleManager.geofenceData.geofences;
        if ( geofences != null && geofences.size() != 0 ) {

            if ( activeFence != null ) {

                // distanceTo yields metres, compared with the fence's maxDistance; leaving the
                // fence clears the tag and starts a GEOFENCE_EXIT sample.
                if ( activeFence.location.distanceTo( geofenceLoc ) > activeFence.maxDistance ) {
                    //
                    // got a geofence exit
                    //
                    Log2.debugObject( "Stop geofencing " + activeFence.id, "NCsysStateDevGps" );
                    activeFence = null;

                    NetCheckController.instance.pendingTag = null;
                    NetCheckController.instance.startSample( -1L,  TriggerType.GEOFENCE_EXIT );
                    _COROUTINE.a.c_2 = false;
                }
            }
            else {
                kotlinx.coroutines.Job aIntersectionHelper = _COROUTINE.a.b;
                // Without a running sampling job the local fence state is reset before the fences
                // are scanned again.
                if ( aIntersectionHelper == null || !aIntersectionHelper.isActive() ) {
                    localFenceActive = false;
                    geofenceTarget = null;
                } else {

                    // While a job runs only the tag is refreshed, "_Local" inside the target's
                    // radius and "_Local_Out" beyond it, and no new fence is chosen.
                    if ( geofenceTarget == null ) {
                        return;
                    }
                    float distInCm = geofenceTarget.location.distanceTo( geofenceLoc );
                    if ( distInCm > geofenceTarget.maxDistance ) {
                        NetCheckController.instance.pendingTag = androidx.privacysandbox.ads.adservices.java.internal.a.l( geofenceTarget.id, "_Local_Out", new StringBuilder() );
                    } else {
                        NetCheckController.instance.pendingTag = androidx.privacysandbox.ads.adservices.java.internal.a.l( geofenceTarget.id, "_Local", new StringBuilder() );
                    }

                    return;
                }

                // The tag is cleared before scanning and is set again only if some fence is in
                // range.
                NetCheckController.instance.pendingTag = null;

                Iterator it = geofences.iterator();
                // The loop continues after a match, so a later fence in range overwrites the tag
                // and the chosen fence.
                while ( true ) {
                    if ( !it.hasNext() ) {
                        break;
                    }

                    GeoFence current = (GeoFence) it.next();
                    long currTime = System.currentTimeMillis();
                    long expireTime = current.expirationTime;
                    String geofenceId = current.id;
                    int maxDist = current.maxDistance;
                    Location geoCenter = current.location;

                    // skip expired fences
                    if ( currTime > expireTime ) {
                        continue;
                    }

                    //
                    // within  distance -> start tracking
                    //
                    float distanceInCm = geoCenter.distanceTo( geofenceLoc );
                    if ( distanceInCm <= maxDist ) {

                        Log2.debugObject( "Enough for Geofencing " + geofenceId, "NCsysStateDevGps" );
                        NetCheckController.instance.pendingTag = geofenceId + "_Local";

                        //
                        // detect if we have the permission so we can use background location
                        //
                        boolean backgroundLocationError;
                        // android.permission.ACCESS_BACKGROUND_LOCATION
                        backgroundLocationError = com.google.android.gms.internal.measurement.p4.c( PermissionType.ACCESS_BACKGROUND_LOCATION );

                        // background location permitted
                        if ( backgroundLocationError ) {
                            Log2.debugObject( "Starting local geofence with background location", "NCsysStateDevGps" );

                            // immediate first sample
                            NetCheckController.instance.startSample( -1L, TriggerType.GEOFENCE_ENTRY );

                            kotlinx.coroutines.Job intersectionjobL2 = _COROUTINE.a.b;
                            // A sampling job is launched only if none is active; it runs
                            // TrainSamplingJob on the IO dispatcher with the configured sample
                            // count and delay.
                            if ( intersectionjobL2 == null || !intersectionjobL2.isActive() ) {
                                _COROUTINE.a.c_2 = true;
                                _COROUTINE.a.d_2 = 0;

                                MeasurementSettings config = NetCheckController.instance.config;
                                int maxSamples = config.geofenceNumOfSamples.value;
                                long msBetweenSamples = config.geofenceSamplesDelay.value;
                                _COROUTINE.a.b = kotlinx.coroutines.BuildersKt.launch( kotlinx.coroutines.CoroutineScopeKt.CoroutineScope( kotlinx.coroutines.Dispatchers.getIO() ), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, ( scope, done ) -> TrainSamplingJob.INSTANCE.runSampling( msBetweenSamples, maxSamples, done ) );

                            }
                            // Recording the fence means later calls only watch for its exit.
                            activeFence = current;
                            continue;
                        }
                        //
                        // No background location permission:
                        // sample for a time that grows the closer we are to the center
                        //
                        else {
                            Log2.debugObject( "Starting local geofence without background location", "NCsysStateDevGps" );
                            localFenceActive = true;
                            geofenceTarget = current;

                            ActivityMonitor monitor = ActivityMonitor.INSTANCE;
                            // Sampling time grows toward the centre: with a 60000 ms interval and
                            // a fence 25 m away with a 100 m radius, the result is 60000 +
                            // round(0.75 × 60000) = 105000 ms.
                            long timeOut = monitor.activityAt( System.currentTimeMillis() ).intervalMs
                                    + Math.round( (1.0f - geoCenter.distanceTo( geofenceLoc ) / ((float) maxDist)) *
                                    monitor.activityAt( System.currentTimeMillis() ).intervalMs );

                            kotlinx.coroutines.Job intersectionjobL2 = _COROUTINE.a.b;
                            if ( intersectionjobL2 == null || !intersectionjobL2.isActive() ) {
                                // The entry sample and the timed job start only when no job is
                                // active; otherwise only the target and the flag change.
                                NetCheckController.instance.startSample( -1L, TriggerType.GEOFENCE_ENTRY );

                                _COROUTINE.a.b = kotlinx.coroutines.BuildersKt.launch( kotlinx.coroutines.CoroutineScopeKt.CoroutineScope( kotlinx.coroutines.Dispatchers.getIO() ), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, ( scope, done ) -> TimedSamplingJob.INSTANCE.run( timeOut, done ) );
                                continue;
                            }

                        }
                    }
                }

            }
        }
    }

    public static short getVerticalAccuracy( Location location ) {
        // Vertical accuracy exists from API 26; missing or zero values map to Short.MIN_VALUE, the
        // same -32768 sentinel used for other absent fields.
        return Build.VERSION.SDK_INT >= 26 && location.hasVerticalAccuracy() && location.getVerticalAccuracyMeters() != 0.0f ?
                (short) Math.round( location.getVerticalAccuracyMeters() ) : Short.MIN_VALUE;
    }

}
