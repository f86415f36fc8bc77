/*
 * Compares in one of three ways fixed at construction. Mode 0 orders Locations by how far their
 * fix time lies from now, then by accuracy value. Mode 1 uses the time distance alone. Any other
 * mode orders Wi-Fi ScanResults by level, strongest first.
 */
package de.sellemex;

import android.location.Location;
import android.net.wifi.ScanResult;

import java.util.Comparator;

public final class ScanComparator implements Comparator {

    public ScanComparator(int i) {
        mode = i;
    }

    public final int mode;

    @Override
    public final int compare(Object objA, Object objB) {
        switch (mode) {
            case 0: {
                Location l1 = (Location) objA;
                Location l2 = (Location) objB;

                // With now 10000, fixes at 9000 and 12000 have distances 1000 and 2000, so the
                // first sorts ahead; future timestamps count by absolute distance.
                long now = System.currentTimeMillis();
                long t1 = l1.getTime(); // millis
                long t2 = l2.getTime();
                long dt1 = Math.abs(t1 - now);
                long dt2 = Math.abs(t2 - now);
                int cmp1 = Long.compare(dt1, dt2);
                int cmp2 = Float.compare(l1.getAccuracy(), l2.getAccuracy());
                return cmp1 != 0 ? cmp1 : cmp2;
            }
            case 1: {
                Location l1 = (Location) objA;
                Location l2 = (Location) objB;

                long now = System.currentTimeMillis();
                long t1 = l1.getTime(); // millis
                long t2 = l2.getTime();
                long dt1 = Math.abs(t1 - now);
                long dt2 = Math.abs(t2 - now);
                return Long.compare(dt1, dt2);
            }
            default: {
                ScanResult r1 = (ScanResult) objA;
                ScanResult r2 = (ScanResult) objB;
                // Descending by level: for -50 and -70 this returns -70 - (-50) = -20, so the -50
                // result comes first.
                return r2.level - r1.level;
            }
        }
    }
}
