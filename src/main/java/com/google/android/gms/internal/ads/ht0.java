package com.google.android.gms.internal.ads;

/**
 * Not gms-ads: the base of GeoTruth's level values (LocationPriority, LocationGranularity,
 * PassiveLevel), kept under the name they use: a the level, b its kind.
 */
public abstract class ht0 {
    public final int a;
    public final int b;

    public ht0(int level, int kind) {
        a = level;
        b = kind;
    }
}
