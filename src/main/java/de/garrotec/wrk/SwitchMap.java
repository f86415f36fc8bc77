/*
 * Builds a lookup table indexed by UploadState ordinal that maps ordinal 0 to 1 and ordinal 2 to
 * 2. Every other entry stays 0, and the table has one slot per constant.
 */
package de.garrotec.wrk;


public abstract class SwitchMap {
    // Maps enum ordinals to switch case labels
    public static final int[] uploadState;

    static {
        int[] map = new int[de.sellemex.UploadState.values().length];
        // Each assignment is wrapped separately, so a NoSuchFieldError from one leaves the other
        // mapping in place.
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        uploadState = map;
    }
}
