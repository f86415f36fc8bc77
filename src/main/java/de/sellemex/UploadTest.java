/*
 * Runs the bookkeeping of one upload speed test. The constructor sets up a timer bound to this
 * test, a single-thread executor, a fresh PerformanceData and a cap of one speed sample per 100 ms
 * of timeout. calculateSpeedOnTick turns a tick's byte count and duration into a kbit/s sample.
 * finish stops the executor and timer and may add one last sample from the total transmitted-bytes
 * counter. It then builds a PerformanceRecord, hands it to the callback and starts a new upload
 * record. startBytes, startTime and speeds are shared between ticks and finish.
 */
package de.sellemex;

import android.net.TrafficStats;

import de.dalnevia.data.impl.PerformanceRecord;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadTest {
    public final CoroutineFolds callback;
    public final int chunkCount;
    public final String name;
    public final short payloadSize;
    public final int chunkSize;
    public final SpeedTestTimer timer;
    public ExecutorService executor;
    public PerformanceData currentData;
    public long startBytes;
    /** The time of the last 100 ms tick. */
    public long currentLastUpdate;
    public long startTime;
    public ArrayList<Integer> speeds;
    public final int maxSamples;
    public boolean running;

    public UploadTest(final String name, final CoroutineFolds callback, final long timeoutMsec, short payloadSize, int chunkSize, int chunkCount) {
        this.name = name;
        this.callback = callback;
        this.payloadSize = payloadSize;
        this.chunkSize = chunkSize;
        this.chunkCount = chunkCount;
        this.timer = new SpeedTestTimer(this, timeoutMsec, 1);
        this.executor = Executors.newFixedThreadPool(1);
        this.currentData = new PerformanceData(TransferDirection.UPLOAD);
        // -1 means no byte baseline yet; finish adds its final sample only when this is positive.
        this.startBytes = -1L;
        this.startTime = System.currentTimeMillis();
        this.speeds = new ArrayList<>();
        // one sample per 100 ms of the test duration, rounded up
        this.maxSamples = (int) Math.ceil(timeoutMsec / 100.0);
    }

    /**
     * Records the speed in kbit/s for one tick. Once the sample limit is reached the test is
     * finished with a timeout.
     */
    public void calculateSpeedOnTick(final long currentBytes, final long totalTimeMsec) {
        // Only ticks with a real byte count and a duration above 0 and at most 100 ms are used;
        // Long.MIN_VALUE and Long.MAX_VALUE are treated as missing.
        if (currentBytes != Long.MIN_VALUE && currentBytes != Long.MAX_VALUE
                && totalTimeMsec > 0L && totalTimeMsec <= 100L) {
            if (speeds.size() >= maxSamples) {
                Log2.debug("UploadTest", "calculateSpeedOnTick - Exited on second check!");
                // Zeroing startBytes keeps finish from calling back into this method for a final
                // sample.
                startBytes = 0L;
                finish(ResultCode.TIMEOUT);
            } else {
                // Example: 12800 bytes in 100 ms is 102400 bits / 0.1 s = 1,024,000 bit/s, and /
                // 1024 gives 1000 kbit/s; Math.rint rounds halves to even.
                final double totalTimeSecs = totalTimeMsec / 1000.0;
                final double bitsProcessed = currentBytes * 8.0;
                final double upBps = bitsProcessed / totalTimeSecs;
                final double kbps = upBps / 1024.0D;
                final int upSpeed = (int) Math.rint(kbps);
                Log2.debug("UploadTest",
                        androidx.privacysandbox.ads.adservices.java.internal.a.e(upSpeed,
                                "calculateSpeedOnTick - calculated speed = "));
                speeds.add(upSpeed);
            }
        } else {
            Log2.debug("UploadTest", "calculateSpeedOnTick - Exited on fist check!");
        }
    }

    /**
     * Finalize an upload test collecting all the data found thus far and hand it to the callback
     */
    public void finish(final ResultCode result) {
        // The executor and timer are stopped first, so no further ticks add samples while the
        // record is built.
        executor.shutdown();
        timer.cancel();
        running = false;
        // The final sample counts only if it passes the tick check, i.e. at most 100 ms have
        // elapsed since startTime.
        if (startBytes > 0L && speeds.size() < maxSamples) {
            long bytesReceived = TrafficStats.getTotalTxBytes() - startBytes;
            long timeElapsed = System.currentTimeMillis() - startTime;
            calculateSpeedOnTick(bytesReceived, timeElapsed);
        }

        currentData.testEnded = System.currentTimeMillis();
        currentData.endData = TrafficStats.getTotalTxBytes();
        TransferDirection kind = currentData.testType;
        // The result passed in is used rather than the UNKNOWN stored in currentData. Speeds are
        // copied into an int array, and the test time comes from the controller instance.
        PerformanceRecord data = new PerformanceRecord(currentData.testType, result,
                currentData.network, currentData.testInitiated, currentData.testStarted,
                currentData.testEnded, currentData.startData, currentData.endData,
                kotlin.collections.CollectionsKt.toIntArray(speeds), NetCheckController.instance.getPerformanceTestTime(),
                currentData.responseCode);

        callback.invoke(kind, data);
        // A fresh record with a new initiation time replaces the finished one.
        currentData = new PerformanceData(TransferDirection.UPLOAD);
        Log2.debug("UploadTest", "Data flow: " + speeds);
    }
}
