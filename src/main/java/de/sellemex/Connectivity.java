package de.sellemex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.WifiState;

/**
 * The SDK's view of the device's connections: the active network's transport, the Wi-Fi
 * connection state and the SIMs' subscriptions and operators.
 */
public abstract class Connectivity {

    /** The transport of the active network; NONE without one. */
    public static TransportType currentNetwork() {
        return summarize(current());
    }

    /** The capabilities of the active network, or null without one. */
    public static NetworkCapabilities current() {
        try {
            ConnectivityManager manager = (ConnectivityManager) p4.b_3.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager.getActiveNetwork();
            return network == null ? null : manager.getNetworkCapabilities(network);
        } catch (RuntimeException e) {
            Log2.warning("NCsysStateDevConn", e);
            return null;
        }
    }

    /** The transport of a network's capabilities; NONE for none. */
    public static TransportType summarize(NetworkCapabilities capabilities) {
        if (capabilities == null)
            return TransportType.NONE;
        // TransportType lists the transports in the order of NetworkCapabilities.TRANSPORT_*
        for (TransportType type : TransportType.values())
            if (type.ordinal() <= NetworkCapabilities.TRANSPORT_LOWPAN && capabilities.hasTransport(type.ordinal()))
                return type;
        return TransportType.UNKNOWN;
    }

    /** The radio technology of the mobile data network. */
    public static NetworkType2 details() {
        return getNetworkType(p4.a(0));
    }

    public static WifiState getWifiState() {
        return getWifiState(p4.o().getConnectionInfo());
    }

    /** The supplicant state of a Wi-Fi connection; INVALID without one. */
    public static WifiState getWifiState(WifiInfo info) {
        if (info == null || info.getSupplicantState() == null)
            return WifiState.INVALID;
        switch (info.getSupplicantState()) {
            case INTERFACE_DISABLED:
                return WifiState.DISABLED;
            default:
                return WifiState.valueOf(info.getSupplicantState().name());
        }
    }

    /** The active subscription of a SIM slot, or null. */
    public static SubscriptionInfo getSubscription(int slot) {
        try {
            if (p4.p_2 == null)
                p4.p_2 = (SubscriptionManager) p4.b_3.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return p4.p_2.getActiveSubscriptionInfoForSimSlotIndex(slot);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The name of the network the SIM is registered in, or null. */
    public static String getNetworkOperatorName(TelephonyManager manager) {
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /** The radio technology the SIM's data uses (needs READ_PHONE_STATE); unknown without it. */
    public static NetworkType2 getNetworkType(TelephonyManager manager) {
        try {
            int type = manager == null ? 0 : manager.getDataNetworkType();
            return type >= 0 && type < NetworkType2.values().length ? NetworkType2.values()[type] : NetworkType2.unknown;
        } catch (SecurityException e) {
            return NetworkType2.unknown;
        }
    }

    /** The cell id of a GSM or UMTS cell location; Integer.MIN_VALUE for none. */
    public static int getCid(CellLocation location) {
        return location instanceof GsmCellLocation ? ((GsmCellLocation) location).getCid() : Integer.MIN_VALUE;
    }

    /** The location area code of a GSM or UMTS cell location; Integer.MIN_VALUE for none. */
    public static int getLac(CellLocation location) {
        return location instanceof GsmCellLocation ? ((GsmCellLocation) location).getLac() : Integer.MIN_VALUE;
    }

    /** The country code of the network the SIM is registered in, or null. */
    public static String getMcc(TelephonyManager manager) {
        return CarrierUtil.mcc(manager == null ? null : manager.getNetworkOperator());
    }

    /** The network code of the network the SIM is registered in, or null. */
    public static String getMnc(TelephonyManager manager) {
        return CarrierUtil.mnc(manager == null ? null : manager.getNetworkOperator());
    }

    /** The package of each installed app by its uid. */
    public static SparseArray<String> getPackageUids() {
        SparseArray<String> packages = new SparseArray<>();
        for (ApplicationInfo app : p4.b_3.getPackageManager().getInstalledApplications(0))
            packages.put(app.uid, app.packageName);
        return packages;
    }
}
