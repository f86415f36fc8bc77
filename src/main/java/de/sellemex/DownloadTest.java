/*
 * Measures downlink throughput for a fixed duration and hands the outcome to a CoroutineFolds
 * listener. addSample turns a byte delta measured over at most 100 ms into one kbit/s entry.
 * stopTest2 ends the run: it shuts the executor, cancels the timer and adds a last sample when a
 * byte baseline exists. It then packs the samples and timestamps into a PerformanceRecord. The
 * constructor starts the clock and arms a SpeedTestTimer with the duration.
 */
package de.sellemex;

import android.net.TrafficStats;

import de.dalnevia.data.impl.PerformanceRecord;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// A helper class for downlink speed measurements
// reports its results to the listener CoroutineFolds
public final class DownloadTest {

    public final String name;
    public final int uploadFlag;
    public final int threadCount;
    public final CoroutineFolds listener;

    public long startTime;
    public ArrayList speedSamples;
    public final SpeedTestTimer timeoutTimer;
    public ExecutorService executor;
    public PerformanceData currentResult;

    public boolean running;

    /**
     * -1 marks that no byte baseline exists yet; stopTest2 adds its closing sample only when this
     * value is above zero.
     */
    public long startRxBytes;
    /** The time of the last 100 ms tick. */
    public long currentLastUpdate;
    public final int maxSamples;

    public DownloadTest( String filename, CoroutineFolds listener2, long durationMs, int uploadFlag, int connectionNum ) {
        name = filename;
        listener = listener2;
        this.uploadFlag = uploadFlag;
        threadCount = connectionNum;
        timeoutTimer = new SpeedTestTimer( this, durationMs, 0 );
        executor = Executors.newFixedThreadPool( 1 );
        currentResult = new PerformanceData( TransferDirection.DOWNLOAD );
        startRxBytes = -1;
        startTime = System.currentTimeMillis();
        speedSamples = new ArrayList();
        // One slot per 100 ms tick, so a 10000 ms test allows 100 samples before addSample ends
        // the run.
        maxSamples = (int) Math.ceil( durationMs / 100L );
    }

    public final void addSample( long rxBytes, long timePassed ) {
        // Extreme long values are discarded, as are deltas measured over zero, negative or
        // longer-than-100 ms intervals, so each stored rate covers at most one tick.
        if ( rxBytes != Long.MAX_VALUE && rxBytes != Long.MIN_VALUE ) {
            if ( timePassed > 0 && timePassed <= 100L ) {
                if ( speedSamples.size() < maxSamples ) {
                    // Bytes become kbit/s: 125000 bytes in 100 ms are 1,000,000 bits over 0.1 s,
                    // which is 10,000,000 bit/s; divided by 1024 and rounded, that gives 9766.
                    int rate = (int) Math.rint( ( (double) rxBytes * 8 / ( (double) timePassed / 1000.0 ) ) / 1024.0 );
                    speedSamples.add( Integer.valueOf( rate ) );
                } else {
                    // Once the list is full the test ends with TIMEOUT; zeroing the baseline first
                    // keeps stopTest2 from calling back into addSample.
                    startRxBytes = 0;
                    stopTest2( ResultCode.TIMEOUT );
                }
            }
        }
    }

    public final void stopTest2( ResultCode resultCode ) {
        Log2.debug( "DownloadTest", "stopTest()" );
        executor.shutdown();
        timeoutTimer.cancel();
        running = false;
        // The closing sample spans the whole time since startTime, so addSample drops it unless
        // that time is between 1 and 100 ms.
        if ( startRxBytes > 0 && speedSamples.size() < maxSamples ) {
            long j = TrafficStats.getTotalRxBytes() - startRxBytes;
            addSample( j, System.currentTimeMillis() - startTime );
        }

        currentResult.testEnded = System.currentTimeMillis();
        currentResult.endData = TrafficStats.getTotalRxBytes();
        // The record carries the sample list as an int array, the controller's performance test
        // time and the last response code.
        PerformanceRecord result = new PerformanceRecord(currentResult.testType, resultCode, currentResult.network, currentResult.testInitiated, currentResult.testStarted,
                currentResult.testEnded, currentResult.startData, currentResult.endData, kotlin.collections.CollectionsKt.toIntArray( speedSamples ), NetCheckController.instance.getPerformanceTestTime(), currentResult.responseCode);
        listener.invoke( currentResult.testType, result );
        // Replacing the result object means a later stop reports from a fresh download record
        // rather than the one just sent.
        currentResult = new PerformanceData( TransferDirection.DOWNLOAD );
        Log2.debug( "DownloadTest", "Data flow: " + speedSamples );
    }

}
