package io.bravovia.partners

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.Settings
import io.bravovia.adapters.geotruth.GeoTruthAdapter
import io.bravovia.adapters.netcheck.NetcheckAdapter
import io.bravovia.adapters.quabebex.QuabebexAdapter
import io.bravovia.api.apiService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Creates the adapters of the partners that the server config names, initializes them with its
 * extras and starts those that the user's consent allows.
 */
internal object PartnerInitializer {
    private val factories: Map<String, () -> ConsentPartnerAdapter> = mapOf(
        "geotruth" to ::GeoTruthAdapter,
        "netcheck" to ::NetcheckAdapter,
        "quabebex" to ::QuabebexAdapter,
    )

    private val scope by lazy { MainScope() }

    /** The partners that run in this process; the foreground event reads them off the main thread. */
    val adapters = CopyOnWriteArrayList<ConsentPartnerAdapter>()

    fun initialize(context: Context) {
        val appContext = context.applicationContext
        scope.launch {
            runCatching {
                val config = apiService.fetchConfig(Settings.requireAssetKey(appContext)).requireData()
                for (partner in config.partners) {
                    val adapter = factories[partner.id]?.invoke()
                    if (adapter == null) {
                        BravoviaLog.v("Unknown partner: ${partner.id}")
                    } else if (adapters.none { it.id == partner.id } && adapter.initialize(appContext, partner.extras)) {
                        adapters += adapter
                    }
                }
                update(appContext)
            }.onFailure { BravoviaLog.e("Failed to load the partners", it) }
        }
    }

    /** Starts or stops each partner as the user's consent allows. */
    suspend fun update(context: Context) {
        adapters.toList().forEach { it.update(context) }
    }
}
