/*
 * Maps each Wi-Fi standard to its ScanResult code. fromCode scans LOOKUP linearly in declaration
 * order and returns the first constant whose code matches, or WIFI_STANDARD_UNKNOWN if none does.
 */
package de.sellemex;

import android.net.wifi.ScanResult;

/**
 * Wi-Fi standards with their ScanResult codes.
 */
public enum WifiStandard
{
    WIFI_STANDARD_UNKNOWN(ScanResult.WIFI_STANDARD_UNKNOWN),
    WIFI_STANDARD_LEGACY(ScanResult.WIFI_STANDARD_LEGACY),
    WIFI_STANDARD_11N(ScanResult.WIFI_STANDARD_11N),
    WIFI_STANDARD_11AC(ScanResult.WIFI_STANDARD_11AC),
    WIFI_STANDARD_11AX(ScanResult.WIFI_STANDARD_11AX),
    WIFI_STANDARD_11AD(ScanResult.WIFI_STANDARD_11AD),
    WIFI_STANDARD_11BE(ScanResult.WIFI_STANDARD_11BE);

    WifiStandard(final int code)
    {
        this.code = code;
    }

    public static WifiStandard fromCode(final int code)
    {
        final ObjectList lookup = LOOKUP;
        int index = 0;
        while (index < lookup.size())
        {
            Object item;
            try
            {
                item = lookup.elements[index++];
            }
            catch (IndexOutOfBoundsException x)
            {
                index = lookup.size();
                item = null;
            }
            final WifiStandard stdItem = (WifiStandard) item;
            // For example, the code ScanResult.WIFI_STANDARD_11AX returns WIFI_STANDARD_11AX,
            // while an unmapped code falls through to UNKNOWN.
            if (stdItem.code == code) return stdItem;
        }

        // default...
        return WIFI_STANDARD_UNKNOWN;
    }

    public final int code;

    /**
     * Built from values() during class initialization, which runs only after every constant
     * exists.
     */
    public static final ObjectList LOOKUP = new ObjectList(values());
}
