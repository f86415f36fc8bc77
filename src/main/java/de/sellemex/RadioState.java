package de.sellemex;

/**
 * Whether the cell signals last showed LTE and NR together (NR non-standalone), and when.
 */
public final class RadioState {
    public volatile boolean lteNrCombined;
    public volatile long lteNrCombinedTime;
}
