package io.bravovia.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.SubscriptionManager

/** Reads the device's network state for the network info. */
object NetworkInfoProviders {
    private val transports = mapOf(
        NetworkCapabilities.TRANSPORT_WIFI to "wifi",
        NetworkCapabilities.TRANSPORT_CELLULAR to "cellular",
        NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
        NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
        NetworkCapabilities.TRANSPORT_VPN to "vpn",
    )

    fun get(context: Context) = Provider(context)

    class Provider(private val context: Context) {
        val phoneId: Int?
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId())
                    .takeIf { it != SubscriptionManager.INVALID_SIM_SLOT_INDEX }
            } else {
                null
            }

        val connections: List<String>
            get() {
                val connectivity = context.getSystemService(ConnectivityManager::class.java)
                val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork) ?: return emptyList()
                return transports.filterKeys { capabilities.hasTransport(it) }.values.toList()
            }
    }
}
