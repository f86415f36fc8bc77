package de.pellatec.truth.components.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.pellatec.truth.GeoTruthConfigs
import de.pellatec.truth.GeoTruthManager
import de.pellatec.truth.LocationCallbackData
import de.pellatec.truth.LocationFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Receives the location updates that GeoTruth asked for (its PendingIntent) and hands the best
 * usable fix of each to the manager, which looks it up.
 */
class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pending: PendingResult? = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                handleIntent(intent, context)
            } finally {
                pending?.finish()
            }
        }
    }

    suspend fun handleIntent(intent: Intent, context: Context) {
        val location = LocationFilter.bestLocationFrom(intent) ?: return
        val source = GeoTruthManager.instance ?: GeoTruthConfigs().getConfig(context.applicationContext)
        (source.processLocation(location, LocationCallbackData("update")) as? Job)?.join()
    }
}
