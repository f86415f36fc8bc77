/*
 * Takes the Location result of a successful task and records it as the owner's last known
 * location.
 */
package com.obrazo.sdk.utils.location;

import android.location.Location;

import com.google.android.gms.tasks.g;

public final class LastLocationListener implements g {
    public final int mode;
    public final ProviderLocationCallback provider;

    public LastLocationListener(ProviderLocationCallback provider, int mode) {
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public final void d(Object obj) {
        int i = this.mode;
        Location location = (Location) obj;
        switch (i) {
            case 0:
                if (location != null) {
                    this.provider.owner.lastKnownLocation = location;
                    return;
                }
                return;
            default:
                if (location != null) {
                    this.provider.owner.lastKnownLocation = location;
                    return;
                }
                return;
        }
    }
}
