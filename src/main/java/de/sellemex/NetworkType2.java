package de.sellemex;

/**
 * Radio technology of a cell, in the order of TelephonyManager's NETWORK_TYPE_* codes 0 to 20.
 */
public enum NetworkType2 {
    unknown, gprs, edge, umts, cdma, evdo_0, evdo_a, cdma_1xrtt, hsdpa, hsupa, hspa, iden, evdo_b, lte,
    ehrpd, hspap, gsm, td_scdma, iwlan, lte_ca, nr
}
