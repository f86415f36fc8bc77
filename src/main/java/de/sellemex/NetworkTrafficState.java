package de.sellemex;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public final class NetworkTrafficState extends BaseMonitor {
    public final TelephonyManager telephonyManager;
    public final ConnectivityManager connectivityManager;
    public long startTime;
    public float otherRxKb;
    public float otherTxKb;
    public float mobileRxKb;
    public float mobileTxKb;

    public NetworkTrafficState(Application application) {
        this.startTime = System.currentTimeMillis();
        // Bytes are integer-divided by 1024 before widening to float, so partial kilobytes are
        // dropped; non-mobile traffic is total minus mobile.
        this.otherRxKb = (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) / 1024;
        this.otherTxKb = (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) / 1024;
        this.mobileRxKb = TrafficStats.getMobileRxBytes() / 1024;
        this.mobileTxKb = TrafficStats.getMobileTxBytes() / 1024;
        new ArrayList();
        this.telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
