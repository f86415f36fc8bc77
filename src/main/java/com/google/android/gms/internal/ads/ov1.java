package com.google.android.gms.internal.ads;

/**
 * Not gms-ads: GeoTruth's error when no manager instance is set (GeoTruthManager.instance).
 */
public final class ov1 extends IllegalStateException {
    public ov1() {
        super("GeoTruth has no manager instance");
    }
}
