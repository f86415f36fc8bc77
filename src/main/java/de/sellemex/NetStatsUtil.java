/*
 * Helpers for per-app traffic accounting. readPackageTraffic parses the xt_qtaguid stats text into
 * one TrafficDetails per package name, and accumulateTraffic adds each line's Wi-Fi or mobile
 * bytes. queryBuckets gathers NetworkStatsManager buckets for one uid and time range, reusing
 * Bucket objects from a pool the caller owns. Two conversion helpers turn byte counts into
 * kilobytes.
 */
package de.sellemex;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class NetStatsUtil {
    public static final File PROC_STATS_FILE = new File( "/proc/net/xt_qtaguid/stats" );
    /**
     * Checked once at class load; a later change in readability is not seen.
     */
    public static final boolean CAN_READ_STATS = PROC_STATS_FILE.canRead();

    /**
     * Static and shared by all calls, so after the first parse failure no further warnings are
     * logged for the life of the process.
     */
    public static boolean bWarningsAllowed = true;

    // Parse the xt_qtaguid stats text into traffic details per package
    public static HashMap readPackageTraffic( String sNetDevDetails, SparseArray titleData ) {

        // Returns null for empty input, and an empty map when there are no data lines.
        if ( FileUtils.isEmpty( sNetDevDetails ) )
            return null;

        // Data file columns:
        // 1=interface, 3=uid, 5=rx bytes, 7=tx bytes, 21 columns per line, first line = titles
        final HashMap<String, TrafficDetails> mapPerPackage = new HashMap<>();
        StringList2 lines;
        if ( FileUtils.isEmpty( sNetDevDetails ) )
            lines = new StringList2( new StringList() );
        else
            lines = TextSplitter.split( sNetDevDetails, "\n" );
        final StringList lineParts = new StringList();

        // Starts at 1 to skip the title line.
        for ( int i = 1; i < lines.size(); i++ ) {
            String sDevStatLine = (String) lines.elements[i];
            if ( FileUtils.isEmpty( sDevStatLine ) )
                continue;

            try {
                TextSplitter.splitInto( lineParts, sDevStatLine, " \t" );
                // Lines with any other column count are skipped without a warning.
                if ( lineParts.size == 21 ) {
                    String sSplit = (String) lineParts.elements[1];
                    int uidSplit = Integer.parseInt( (String) lineParts.elements[3] );
                    // Uids with no name in titleData are grouped under "[null <uid>]", for example
                    // "[null 10123]".
                    String sUidPackage = (String) titleData.get( uidSplit );
                    if ( FileUtils.isBlank( sUidPackage ) )
                        sUidPackage = "[null " + uidSplit + "]";

                    TrafficDetails pkgTrafficDet = mapPerPackage.get( sUidPackage );
                    if ( pkgTrafficDet == null ) {
                        pkgTrafficDet = new TrafficDetails( sUidPackage );
                        mapPerPackage.put( sUidPackage, pkgTrafficDet );
                    }

                    accumulateTraffic( pkgTrafficDet, lineParts );
                }

            } catch ( Throwable ex ) {
                // only the first parse failure is logged
                if ( bWarningsAllowed ) {
                    // A bad number in column 3, 5 or 7 lands here; that line is skipped and its
                    // traffic is not counted.
                    Log2.warningFormat( "NCsysHlpData", "xtReadPackageTrafficDetails: %s", sDevStatLine );
                    bWarningsAllowed = false;
                }
            }

        }

        return mapPerPackage;
    }

    //
    // Add network traffic
    //
    public static void accumulateTraffic( TrafficDetails pkgTrafficDet, StringList lineParts ) {

        String sSplit = (String) lineParts.elements[1];
        // Loopback traffic is ignored, as is traffic on any interface whose name starts with
        // neither "wlan" nor "rmnet".
        if ( !"lo".equals( sSplit ) ) {

            Long longValue = Long.parseLong( (String) lineParts.elements[5] );
            Long longValue2 = Long.parseLong( (String) lineParts.elements[7] );

            // For a line on wlan0 with 2048 in column 5 and 512 in column 7, wifiRx grows by 2048
            // and wifiTx by 512.
            if ( sSplit.startsWith( "wlan" ) ) {
                pkgTrafficDet.wifiRx += longValue.longValue();
                pkgTrafficDet.wifiTx += longValue2.longValue();
            }

            if ( sSplit.startsWith( "rmnet" ) ) {
                pkgTrafficDet.mobileRx += longValue.longValue();
                pkgTrafficDet.mobileTx += longValue2.longValue();
            }
        } //if
    }

    //
    // returns : amount of kb, 0 for negative input
    //
    public static float bytesToKb( long totalBytes ) {
        // 2048 bytes give 2.0; -500 gives 0.
        return (float) Math.max( 0, (float) totalBytes / 1024.0f );
    }

    //
    // returns : NaN for negative input
    //
    public static float bytesToKbOrNaN( long bytes ) {
        // 1536 bytes give 1.5; -1 gives NaN, unlike bytesToKb, which clamps negative input to 0.
        return (float) ((bytes < 0) ? Float.NaN : bytes / 1024.0f);
    }

    public static HashMap queryBuckets( ArrayList bucketPool, NetworkStatsManager networkStatsService, int uidSplit, String sIMSI, long prevTimeMillis, long currentTimeMillis, int networktype ) {
        try {
            NetworkStats queryDetailsForUid =
                    networkStatsService.queryDetailsForUid( uidSplit, sIMSI != null ? sIMSI : "", prevTimeMillis, currentTimeMillis, networktype );
            HashMap buckets = new HashMap();
            while ( queryDetailsForUid.hasNextBucket() ) {
                NetworkStats.Bucket bucket;
                // Buckets are taken from the end of the pool and removed from it, so they now
                // belong to the returned map; a new Bucket is created only when the pool is empty.
                if ( bucketPool.isEmpty() ) {
                    bucket = new NetworkStats.Bucket();
                } else {
                    bucket = (NetworkStats.Bucket) bucketPool.remove( bucketPool.size() - 1 );
                }
                queryDetailsForUid.getNextBucket( bucket );
                long startTime = bucket.getStartTimeStamp();
                // Keys are "start-end" in milliseconds; a second bucket with the same range
                // replaces the first in the map.
                buckets.put( Long.toString( startTime ) + "-" + Long.toString( bucket.getEndTimeStamp() ), bucket );
            }
            queryDetailsForUid.close();
            return buckets;
        } catch ( Throwable th ) {
            // Any failure, including an exception from the query, yields null rather than a
            // partial map.
            return null;
        }
    }
}
