/*
 * CountDownTimer that samples the device-wide traffic counters every 100 ms during a speed test
 * and ends the test with ResultCode.TIMEOUT when time runs out. Mode 0 treats the target as a
 * DownloadTest and reads received bytes; any other mode treats it as an UploadTest and reads
 * transmitted bytes, so target and mode must match or the casts throw. Each tick reports the bytes
 * since the previous tick and then stores the current counter as the new baseline, so the test
 * must set that baseline before the timer starts.
 */
package de.sellemex;

import android.net.TrafficStats;
import android.os.CountDownTimer;

public final class SpeedTestTimer extends CountDownTimer {
    public final Object target;
    public final int mode;

    public SpeedTestTimer(Object handler, long timeOut, int flags) {
        super(timeOut, 100L);
        this.mode = flags;
        this.target = handler;
    }

    @Override
    public void onTick(final long tick) {
        switch (mode) {
            case 0:
                // For example, a counter of 5,000,000 after a baseline of 4,750,000 gives a
                // 250,000-byte sample, which is passed with a fixed 100 ms rather than a measured
                // interval.
                long rxBytes = TrafficStats.getTotalRxBytes();
                ((DownloadTest) target).currentLastUpdate = System.currentTimeMillis();
                // The logged figure is the total since the result's start counter, while the
                // sample uses only the delta since the last tick.
                Log2.debug("DownloadTest", "Downloaded for 100 ms: " + (rxBytes - ((DownloadTest) target).currentResult.startData));
                ((DownloadTest) target).addSample(rxBytes - ((DownloadTest) target).startRxBytes, 100L);
                ((DownloadTest) target).startRxBytes = rxBytes;
                break;
            default:
                long txBytes = TrafficStats.getTotalTxBytes();

                if ((txBytes - ((UploadTest) target).currentData.startData) > 1000000 * ((UploadTest) target).payloadSize) {
                    Log2.debug("UploadTest", "Test stopped from CountDownTimer");
                }

                txBytes = TrafficStats.getTotalTxBytes();
                ((UploadTest) target).currentLastUpdate = System.currentTimeMillis();
                // As with downloads, the log shows the total since the start counter, and
                // calculateSpeedOnTick receives the per-tick delta.
                Log2.debug("UploadTest", "Upload for 100 ms: " + (txBytes - ((UploadTest) target).currentData.startData));
                ((UploadTest) target).calculateSpeedOnTick(txBytes - ((UploadTest) target).startBytes, 100L);
                ((UploadTest) target).startBytes = txBytes;
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                DownloadTest handler = ((DownloadTest) target);
                Log2.debug("DownloadTest", "Download test timeout called from onFinish method!");
                handler.stopTest2(ResultCode.TIMEOUT);
                break;
            default:
                ((UploadTest) target).finish(ResultCode.TIMEOUT);
        }
    }
}
