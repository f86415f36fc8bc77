package de.sellemex;

/**
 * Network type shown to the user, in the order of TelephonyDisplayInfo's override codes 0 to 5.
 * Only app versions 45 to 50 stored it.
 */
public enum OverallNetworkType {
    NONE, LTE_CA, LTE_ADVANCED_PRO, NR_NSA, NR_NSA_MMWAVE, NR_ADVANCED
}
