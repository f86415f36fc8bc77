/*
 * Measures device traffic in KB between calls from the TrafficStats counters, split into mobile
 * and everything else. The constructor records the baselines and a start time. Each flushInto call
 * reads the counters again, appends one CellSnapshot holding the differences and the elapsed time,
 * then moves the baselines and the start time forward.
 */
package de.sellemex;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public final class NetworkTrafficState {
    public final TelephonyManager telephonyManager;
    public final ConnectivityManager connectivityManager;
    /**
     * Start of the current interval in wall-clock ms; flushInto moves it to the time of each
     * flush.
     */
    public long startTime;
    public float otherRxKb;
    public float otherTxKb;
    public float mobileRxKb;
    public float mobileTxKb;

    public NetworkTrafficState(Application application) {
        this.startTime = System.currentTimeMillis();
        // The subtraction and the division by 1024 run in long arithmetic before the float
        // conversion, so fractions are dropped: 1535 bytes give 1 KB.
        this.otherRxKb = (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) / 1024;
        this.otherTxKb = (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) / 1024;
        this.mobileRxKb = TrafficStats.getMobileRxBytes() / 1024;
        this.mobileTxKb = TrafficStats.getMobileTxBytes() / 1024;
        new ArrayList();
        this.telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Adds the traffic since the last flush (KB, Wi-Fi and other against mobile) and counts anew. */
    public synchronized void flushInto(java.util.List<CellSnapshot> samples) {
        // synchronized keeps the counter reads, the sample and the baseline update together, so
        // two concurrent flushes cannot count the same traffic twice.
        long now = System.currentTimeMillis();
        float otherRx = (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) / 1024;
        float otherTx = (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) / 1024;
        float mobileRx = TrafficStats.getMobileRxBytes() / 1024;
        float mobileTx = TrafficStats.getMobileTxBytes() / 1024;
        // a throughput sample under the snapshot's names: start, duration, then the four counts
        CellSnapshot sample = new CellSnapshot();
        sample.network = Connectivity.details();
        sample.updatedAt = startTime;
        // Elapsed ms of the interval, e.g. a start of 1,000 and a now of 61,000 give 60,000.
        sample.timestamp = (int) (now - startTime);
        // Each count is the current value minus its baseline, e.g. 5,000 KB now against 4,200 KB
        // gives 800.
        sample.rssi = (int) (otherRx - otherRxKb);
        sample.bsic = (int) (otherTx - otherTxKb);
        sample.lac = (int) (mobileRx - mobileRxKb);
        sample.arfcn = (int) (mobileTx - mobileTxKb);
        // cellId holds the flush time, which is also the start of the next interval.
        sample.cellId = now;
        samples.add(sample);
        // Baselines move only after the sample is added, so the next flush counts only later
        // traffic.
        startTime = now;
        otherRxKb = otherRx;
        otherTxKb = otherTx;
        mobileRxKb = mobileRx;
        mobileTxKb = mobileTx;
    }
}
