package io.bravovia

import android.app.Activity
import io.bravovia.api.ApiServiceLocator
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.api.ConsentApiProvider
import io.bravovia.consent.dialog.ConsentDialog
import io.bravovia.internal.SdkBootstrap
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The SDK's entry: the host app calls [initialize] once it may ask the user (MainActivity does so
 * after the location permission answer).
 */
object Bravovia {
    private const val VERSION_NAME = "1.0.0"

    private val scope by lazy { MainScope() }
    private val pending = ArrayList<() -> Unit>()
    private var initialized = false

    @JvmStatic
    fun getVersionName(): String = VERSION_NAME

    /**
     * Keeps the asset key, starts the SDK (lifecycles, the partners that the server config names)
     * and, with [requestConsent], asks the user for consent when no answer is stored yet.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(activity: Activity, assetKey: String, requestConsent: Boolean = true) {
        val context = activity.applicationContext
        Settings.setAssetKey(context, assetKey)
        ApiServiceLocator.initialize(context)
        SdkBootstrap.start(activity)
        if (requestConsent && ConsentManager.get(context) == null) {
            scope.launch {
                runCatching {
                    val locale = Locale.getDefault().toLanguageTag()
                    val settings = ConsentApiProvider.api.fetchSettings(assetKey, locale).requireData()
                    ConsentDialog(activity, settings).show()
                }.onFailure { BravoviaLog.e("Failed to request consent", it) }
            }
        }
        completeInitialization()
    }

    /** Runs [block] once the SDK is initialized: now if it is, else when [initialize] completes. */
    @JvmStatic
    fun waitForInitialization(block: () -> Unit) {
        synchronized(pending) {
            if (!initialized) {
                pending += block
                return
            }
        }
        block()
    }

    private fun completeInitialization() {
        val blocks = synchronized(pending) {
            initialized = true
            pending.toList().also { pending.clear() }
        }
        blocks.forEach { it() }
    }
}
