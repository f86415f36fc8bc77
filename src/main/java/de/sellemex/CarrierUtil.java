package de.sellemex;

import java.util.Arrays;
import java.util.HashSet;

public abstract class CarrierUtil {

    /** MCCs (or MCC+MNC combinations) whose MNCs below 100 get an extra leading zero */
    public static final HashSet<String> KNOWN_NETWORKS = new HashSet<>(Arrays.asList(
        "365",
        "722",
        "342",
        "35000",
        "346",
        "732",
        "366",
        "750",
        "352",
        "310",
        "708",
        "40445",
        "40534",
        "338",
        "33450",
        "33410",
        "33420",
        "33430",
        "33440",
        "71420",
        "376",
        "310",
        "311",
        "312",
        "316"
            ));

    /**
     * Returns null for a null mccOrCarrier or Integer.MAX_VALUE. Values of 100 or more come back
     * unchanged; below that, the result depends on whether mccOrCarrier, or mccOrCarrier followed
     * by the value, is in KNOWN_NETWORKS.
     */
    public static String formatPaddedInt(int i, String mccOrCarrier) {
        if ((mccOrCarrier == null) || (i == Integer.MAX_VALUE))
            return null;
        if (i >= 100) /* if large enough to use full 3 digits, always use as-is without padding */
            return Integer.toString(i);
        String num = (i < 10) ? androidx.privacysandbox.ads.adservices.java.internal.a.e(i, "0") : Integer.toString(i);
        if (KNOWN_NETWORKS.contains(mccOrCarrier))
            num = androidx.privacysandbox.ads.adservices.java.internal.a.i("0", num);
        else if (KNOWN_NETWORKS.contains(mccOrCarrier+i))
            num = androidx.privacysandbox.ads.adservices.java.internal.a.i("0", num);
        return num;
    }

    /**
     * Same rules as formatPaddedInt, but with Short.MIN_VALUE as the null marker and the arguments
     * in reverse order.
     */
    public static String formatPaddedShort(String mccOrCarrier, short i) {
        if ((mccOrCarrier == null) || (i == Short.MIN_VALUE))
            return null;
        if (i >= 100) /* if large enough to use full 3 digits, always use as-is without padding */
            return Short.toString(i);
        String num = (i < 10) ? androidx.privacysandbox.ads.adservices.java.internal.a.e(i, "0") : Short.toString(i);
        if (KNOWN_NETWORKS.contains(mccOrCarrier))
            num = androidx.privacysandbox.ads.adservices.java.internal.a.i("0", num);
        else if (KNOWN_NETWORKS.contains(mccOrCarrier+i))
            num = androidx.privacysandbox.ads.adservices.java.internal.a.i("0", num);
        return num;
    }

    /**
     * @return null for 0 and Integer.MAX_VALUE, else the decimal value
     */
    public static String nonZeroToString(int i) {
        return (i == 0) || (i == Integer.MAX_VALUE) ? null : Integer.toString(i);
    }

    /**
     * @return first 3 digits, i.e. MCC
     */
    public static String mcc(String mccMnc) {
        // Only 5 or 6 characters are accepted, so "26201" gives "262" and "310410" gives "310".
        return ((mccMnc == null) || (mccMnc.length() < 5) || (mccMnc.length() > 6)) ? null : mccMnc.substring(0, 3);
    }

    /**
     * @return remaining digits, i.e. MNC
     */
    public static String mnc(String mccMnc) {
        // "26201" gives "01" and "310410" gives "410"; other lengths give null.
        return ((mccMnc == null) || (mccMnc.length() < 5) || (mccMnc.length() > 6)) ? null : mccMnc.substring(3);
    }

    /** The carrier name of a SIM's subscription, or null. */
    public static String getOperatorName(android.telephony.SubscriptionInfo info) {
        return info == null || info.getCarrierName() == null ? null : info.getCarrierName().toString();
    }
}
