/*
 * Serializable holder of mobile and Wi-Fi received and transmitted counters for one bucket key.
 * All counters start at zero and are public and mutable. toString prints the key, then the mobile
 * and Wi-Fi pairs in receive, transmit order.
 */
package de.sellemex;

import java.io.Serializable;

public final class TrafficDetails implements Serializable {
    public TrafficDetails(String s) {
        this.bucketKey = s;
        mobileTx = 0;
        mobileRx = 0;
        wifiTx = 0;
        wifiRx = 0;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder(1000);
        b.append("Details: ").append(bucketKey)
            .append("\nMob R/T=[").append(mobileRx).append(',').append(mobileTx)
            .append("],\nWiFi R/T=[").append(wifiRx).append(',').append(wifiTx)
            .append(']');
        return b.toString();
    }

    public final String bucketKey;
    public long mobileRx;
    public long mobileTx;
    public long wifiRx;
    public long wifiTx;
}
