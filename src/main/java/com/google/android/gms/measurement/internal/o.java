package com.google.android.gms.measurement.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.google.android.gms.internal.measurement.p4;

import de.sellemex.LocationProvider;
import de.sellemex.Log2;

/**
 * Asks one platform location provider for fixes while the fused ones fail to come: the last fix
 * (g) and its time (c), the provider (d), and until when the updates run (e).
 */
public final class o implements LocationListener {
    public long c;
    public Object g;
    public final LocationProvider d;
    public long e;

    public o(LocationProvider provider) {
        d = provider;
    }

    /** Requests updates for at most the given time (ms), unless they already run. */
    public final synchronized void b(int maxRunMs) {
        if (e > System.currentTimeMillis())
            return;
        try {
            p4.n().requestLocationUpdates(d.providerName, 0L, 0f, this, Looper.getMainLooper());
            e = System.currentTimeMillis() + maxRunMs;
        } catch (RuntimeException noProviderOrPermission) {
            Log2.warning("NCsysStateDevGps", noProviderOrPermission);
        }
    }

    /** At the start of a sample: updates that ran their time are stopped. */
    public final synchronized void c(long now) {
        if (e != 0 && now >= e) {
            p4.n().removeUpdates(this);
            e = 0;
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        g = location;
        c = location.getTime();
    }
}
