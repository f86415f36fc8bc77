package com.quabebex.client;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Test helper: Play services' fused location provider as the device would answer it (there is no
 * Play services app under Robolectric): the current and the last known fix that a test sets.
 */
@Implements(LocationServices.class)
public class ShadowFusedLocation {
    public static Location current;
    public static Location lastKnown;

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCurrentLocation":
                            return Tasks.forResult(current);
                        case "getLastLocation":
                            return Tasks.forResult(lastKnown);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
