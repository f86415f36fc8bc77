/*
 * Static helpers that turn Android telephony readings into the project's missing-value
 * conventions, mapping the CellInfo unavailable sentinel to Integer.MIN_VALUE, Long.MIN_VALUE or
 * NO_VALUE. Hidden SignalStrength getters are looked up by reflection once, at class load.
 * getDefaultSimSlotIndex fills multiSim and subscriptionSlots, which getDefaultDataSimSlot and
 * getDefaultVoiceSimSlot read, so those two return real slots only after it has run.
 * updateSignalFlags writes into NetCheckController's shared radio state.
 */
package de.sellemex;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.measurement.p4;

import java.util.Objects;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TelephonyUtils {
    /**
     * Equals Integer.MAX_VALUE, the value Android's CellInfo getters return when a field is
     * unavailable.
     */
    static final int CELLINFO_INVALID_VALUE = 0x7FFFFFFF;
    // marker for a missing short value
    static final short NO_VALUE = -32768;
    public static int lastSubscriptionIndex = -1;
    /**
     * Set only by getDefaultSimSlotIndex; while it stays false, the data and voice slot helpers
     * report slot 0.
     */
    public static boolean multiSim = false;

    /**
     * Argument array for reflective calls to the no-argument getters.
     */
    public static final Object[] emptyArgs = new Object[0];

    public static final Method lteRsrqMethod;
    public static final Method lteCqiMethod;
    public static final Method lteRsrpMethod;
    public static final Method gsmDbmMethod;
    public static final Method lteRssnrMethod;

    static {
        // getMethods covers public and inherited methods. Any getter that is absent on this
        // platform leaves its field null, which invokeIntSignal turns into Integer.MIN_VALUE.
        Method[] methods = SignalStrength.class.getMethods();

        gsmDbmMethod = findMethod(methods, "getGsmDbm");
        lteRsrpMethod = findMethod(methods, "getLteRsrp");
        lteRsrqMethod = findMethod(methods, "getLteRsrq");
        lteRssnrMethod = findMethod(methods, "getLteRssnr");
        lteCqiMethod = findMethod(methods, "getLteCqi");
    }

    /**
     * Maps subscription id to SIM slot index. Entries are added only while fewer than two exist
     * and are never removed here.
     */
    public static final HashMap<Integer,Integer> subscriptionSlots = new HashMap<>();

    /**
     * Caches the SubscriptionManager in p4.p_2 on first use. Returns Integer.MIN_VALUE when the
     * active list is null and 0 when exactly one subscription is active; otherwise it returns the
     * default subscription's slot. It returns -1 when the permission, the manager or SDK N is
     * missing, when no subscription matches, or when the list is empty, which also sets multiSim
     * to true.
     */
    public static int getDefaultSimSlotIndex() {
        if (p4.p_2 == null) {
            p4.p_2 = (SubscriptionManager) p4.b_3.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }
        SubscriptionManager subscriptionManager = p4.p_2;
        int defaultSlot = -1;
        if (subscriptionManager != null && p4.c(PermissionType.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            if (subscriptions == null) {
                return Integer.MIN_VALUE;
            }
            if (subscriptions.size() == 1) {
                TelephonyUtils.multiSim = false;
                return 0;
            }
            TelephonyUtils.multiSim = true;
            int defaultId = SubscriptionManager.getDefaultSubscriptionId();
            for (var sub : subscriptions) {
                int id = sub.getSubscriptionId();
                int slot = sub.getSimSlotIndex();
                // Only the first two subscription ids are recorded, so the slot helpers cannot
                // find a default that sits on a third subscription.
                if (TelephonyUtils.subscriptionSlots.size() < 2) {
                    TelephonyUtils.subscriptionSlots.put(id, slot);
                }
                if (sub.getSubscriptionId() == defaultId) {
                    defaultSlot = sub.getSimSlotIndex();
                }
            }
        }
        return defaultSlot;
    }

    /**
     * Accepts 1..max-1 only, so validOrMin(120, 65535) is 120, while 0, 65535 and the sentinel
     * give Integer.MIN_VALUE.
     */
    public static int validOrMin(int value, int max) {
        return value > 0 && value < max && value != CELLINFO_INVALID_VALUE ? value : Integer.MIN_VALUE;
    }

    /**
     * Any failure of the reflective call, including a null result or a non-int return, gives
     * Integer.MIN_VALUE, just like the unavailable sentinel.
     */
    public static int invokeIntSignal(Method method, SignalStrength signal) {
        if (method == null || signal == null) {
            return Integer.MIN_VALUE;
        }
        try {
            int result = (int) method.invoke(signal, emptyArgs);
            if (result == CELLINFO_INVALID_VALUE) {
                return Integer.MIN_VALUE;
            }
            return result;
        } catch (Throwable e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * With more than one active subscription, the location is returned only when the requested
     * slot is the default subscription's slot, or when the default is not in the active list. With
     * a single SIM, the slot argument is not checked.
     */
    public static CellLocation getCellLocationForSim(TelephonyManager manager, int slotIndex) {
        if (!p4.c(PermissionType.ACCESS_FINE_LOCATION) || manager == null) {
            return null;
        }
        if (p4.p_2 == null) {
            p4.p_2 = (SubscriptionManager) p4.b_3.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }
        SubscriptionManager subscriptionManager = p4.p_2;
        if (subscriptionManager != null && p4.c(PermissionType.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subscriptionManager.getActiveSubscriptionInfoCount() > 1) {
            int defaultId = SubscriptionManager.getDefaultSubscriptionId();
            // the cell location belongs to the default subscription only
            for (var subInfo : subscriptionManager.getActiveSubscriptionInfoList()) {
                if (subInfo.getSubscriptionId() != defaultId) continue;
                if (subInfo.getSimSlotIndex() == slotIndex) continue;
                return null;
            }
        }
        return manager.getCellLocation();
    }

    /**
     * Matches by name only, ignoring parameters, and returns the first hit or null.
     */
    public static Method findMethod(Method[] methods, String name) {
        for (var method : methods) {
            if (!method.getName().equals(name)) continue;
            return method;
        }
        return null;
    }

    /**
     * Collects word=word pairs, allowing leading dashes on the value, so "rssi=-85 ber=99" yields
     * rssi to "-85" and ber to "99". A pair is stored only when the split list then holds exactly
     * two parts.
     */
    public static HashMap<String, String> parseKeyValues(String input) {
        HashMap<String, String> result = new HashMap<>();

        Matcher matcher = Pattern.compile("\\w+=[\\-]*\\w+").matcher(input);

        StringList keyValues = new StringList();
        while (matcher.find()) {
            String pattern = input.substring(matcher.start(), matcher.end());
            TextSplitter.splitInto(keyValues, pattern, "=");
            if (keyValues.size == 2) {
                result.put((String) keyValues.elements[0], (String) keyValues.elements[keyValues.size - 1]);
            }
        }
        return result;
    }

    /**
     * Inclusive range check: clampShort(5, 0, 7) gives 5, while clampShort(99, 0, 7) gives
     * NO_VALUE.
     */
    public static short clampShort(int value, short min, short max) {
        if (value >= min && value <= max) {
            return (short) value;
        }
        return NO_VALUE;
    }

    /**
     * Integer.MIN_VALUE, meaning missing, failed or unavailable, becomes NO_VALUE; any other
     * result is cast to short without a range check.
     */
    public static short getLteRsrpFromStrength(SignalStrength signal) {
        int result = invokeIntSignal(lteRsrpMethod, signal);
        if (result == Integer.MIN_VALUE) {
            return NO_VALUE;
        }
        return (short) result;
    }

    /**
     * Values outside the open short range, including the unavailable sentinel, become NO_VALUE
     * first, and then anything outside 0..30 does too.
     */
    public static short getLteCqi(CellSignalStrengthLte signal) {
        int result = signal.getCqi();
        short cqi = result < Short.MAX_VALUE && result > Short.MIN_VALUE ? (short) result : NO_VALUE;

        return cqi > 30 || cqi < 0 ? NO_VALUE : cqi;
    }

    /**
     * The bounds are exclusive, so Short.MAX_VALUE, Short.MIN_VALUE and the unavailable sentinel
     * all give NO_VALUE; the RSRQ and RSSNR helpers below follow the same rule.
     */
    public static short getLteRsrp(CellSignalStrengthLte signal) {
        int signalSSPRatio = signal.getRsrp();
        if (signalSSPRatio >= Short.MAX_VALUE || signalSSPRatio <= Short.MIN_VALUE) {
            return NO_VALUE;
        }
        return (short) signalSSPRatio;
    }

    public static short getLteRsrq(CellSignalStrengthLte signal) {
        int result = signal.getRsrq();
        if (result >= Short.MAX_VALUE || result <= Short.MIN_VALUE) {
            return NO_VALUE;
        }
        return (short) result;
    }

    public static short getLteRssnr(CellSignalStrengthLte signal) {
        int result = signal.getRssnr();
        if (result >= Short.MAX_VALUE || result <= Short.MIN_VALUE) {
            return NO_VALUE;
        }
        return (short) result;
    }

    /**
     * Maps only the unavailable sentinel to Integer.MIN_VALUE; every other value, zero included,
     * passes through.
     */
    public static int toNullableInt(int value) {
        return value == CELLINFO_INVALID_VALUE ? Integer.MIN_VALUE : value;
    }

    /**
     * Same 1..max-1 rule as validOrMin, but the missing marker is Long.MIN_VALUE.
     */
    public static long validLong(int value, int max) {
        return value > 0 && value < max && value != CELLINFO_INVALID_VALUE ? value : Long.MIN_VALUE;
    }

    /**
     * Values other than the sentinel are narrowed by a plain cast.
     */
    public static short toShort(int value) {
        return value == CELLINFO_INVALID_VALUE ? NO_VALUE : (short)value;
    }

    /**
     * Positive readings are negated, readings below -140 are divided by ten, and readings above
     * -40 are rejected. For example, 85 gives -85, -1050 gives -105, and 0 or -30 give NO_VALUE,
     * as does the sentinel.
     */
    public static short normalizeDbm(int dBm) {
        short result = dBm == CELLINFO_INVALID_VALUE ? NO_VALUE : (short) (dBm > 0 ? -dBm : dBm);
        // values below -140 are taken as tenths of a dBm
        if (result < -140 && result != NO_VALUE) {
            result /= 10;
        }
        if (result > -40) {
            result = NO_VALUE;
        }
        return result;
    }

    /**
     * Before N this returns NO_VALUE; with a single SIM it returns 0. Otherwise it returns the
     * recorded slot for the default data subscription, or NO_VALUE when that id was not recorded.
     */
    public static short getDefaultDataSimSlot() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return NO_VALUE;
        }
        if (!multiSim) {
            return 0;
        }
        Integer result = SubscriptionManager.getDefaultDataSubscriptionId();
        if (subscriptionSlots.containsKey(result)) {
            try {
                return Objects.requireNonNull(subscriptionSlots.get(result.intValue())).shortValue();
            } catch (NullPointerException ignored) {
            }
        }
        return NO_VALUE;
    }

    /**
     * Same lookup as getDefaultDataSimSlot, but for the default voice subscription.
     */
    public static short getDefaultVoiceSimSlot() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return NO_VALUE;
        }
        if (!multiSim) {
            return 0;
        }
        Integer result = SubscriptionManager.getDefaultVoiceSubscriptionId();
        if (subscriptionSlots.containsKey(result)) {
            try {
                return Objects.requireNonNull(subscriptionSlots.get(result.intValue())).shortValue();
            } catch (NullPointerException ignored) {
            }
        }
        return NO_VALUE;
    }

    /**
     * Counts slots whose SIM is READY, using the active modem count from R on and the phone count
     * before; two slots with one ready give 1. Before O, or with no manager, it returns NO_VALUE.
     */
    public static short countReadySims(final TelephonyManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) {
            return NO_VALUE;
        }
        short count = 0;
        int phoneCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? manager.getActiveModemCount() : manager.getPhoneCount();
        for (int slotIndex = 0; slotIndex < phoneCount; slotIndex++) {
            if (manager.getSimState(slotIndex) == TelephonyManager.SIM_STATE_READY) {
                short out = (short) (count + 1);
                count = out;
            }
        }
        return count;
    }

    /**
     * Without the reflective getter, the code converts ASU with dBm = 2 * asu - 113, so 14 gives
     * -85 and 99 means unknown. With the getter, -1 and failures give NO_VALUE.
     */
    public static short getGsmSignal(SignalStrength signal) {
        if (signal == null) {
            return NO_VALUE;
        }
        if (gsmDbmMethod == null) {
            int gsmSignal = signal.getGsmSignalStrength();
            if (gsmSignal == 99) {
                gsmSignal = NO_VALUE;
            } else {
                gsmSignal = gsmSignal * 2 + -113;
            }
            return (short) gsmSignal;
        }
        int result = invokeIntSignal(gsmDbmMethod, signal);
        if (result != -1) {
            if (result == Integer.MIN_VALUE) {
                return NO_VALUE;
            }
            return (short) result;
        }
        return NO_VALUE;
    }

    /**
     * A missing key, an unparsable text or the unavailable sentinel gives NO_VALUE; "99" gives 99.
     */
    public static short getShortFromMap(HashMap<String, String> map, String key) {
        String result = map.get(key);
        if (result != null) {
            try {
                return TelephonyUtils.toShort(Integer.parseInt(result));
            } catch (Throwable e) {
                return NO_VALUE;
            }
        }
        return NO_VALUE;
    }

    /**
     * Runs only from Q on. It sets lteNrCombined to true only when the list holds both an LTE and
     * an NR strength, and it stamps the time on every call with a non-empty list. A null or empty
     * list leaves the state untouched.
     */
    public static void updateSignalFlags(SignalStrength signal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<CellSignalStrength> signals = signal.getCellSignalStrengths();
            if (signals == null || signals.size() == 0) {
                return;
            }
            boolean hasLte = false;
            boolean hasNr = false;
            for (var signal2 : signals) {
                if (signal2 instanceof CellSignalStrengthLte) {
                    hasLte = true;
                    continue;
                }
                // NR signal entries count toward the second flag.
                if (!(signal2 instanceof android.telephony.CellSignalStrengthNr)) continue;
                hasNr = true;
            }
            RadioState state = NetCheckController.instance.radioState;
            state.lteNrCombined = hasLte && hasNr;
            state.lteNrCombinedTime = System.currentTimeMillis();
        }
    }
}
