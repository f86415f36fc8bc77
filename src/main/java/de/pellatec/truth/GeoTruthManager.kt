package de.pellatec.truth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.util.Log
import de.pellatec.truth.components.receiver.UpdateReceiver
import de.pellatec.truth.external.ExternalEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * GeoTruth's manager. Its start fetches a current location, asks for further updates (to
 * [UpdateReceiver]) and looks each usable fix up: the fix's geohash in the cache (GtDatabase), else
 * the DE API, whose answer (country and postal code) is cached; stop ends the job and the updates.
 */
class GeoTruthManager(private val context: Context, private val config: CompositeKey) : LocationSource {

    private val runner = CoroutineRunner()
    private val client = DeApiClient(config.api)
    private val locations = LocationProviderWrapper(context.getSystemService(LocationManager::class.java))
    private val fetcher = LocationFetcher(StubLocationClient(), locations)
    private val updates: PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(context, UpdateReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )

    @Volatile
    private var job: Job? = null

    override fun getClientSettings(): TimingConfig = config.settings

    override fun getJob(): Job? = job

    override fun handleExternalEvent(event: ExternalEvent): Any = when (event) {
        ExternalEvent.START -> job?.takeIf { it.isActive } ?: runner.scope.launch { start() }.also { job = it }
        ExternalEvent.STOP -> stop()
    }

    override fun query(locationQuery: LocationQuery): Any = runner.scope.async { lookup(locationQuery.location) }

    override fun processLocation(location: Location, locationCallbackData: LocationCallbackData): Any {
        Log.d("geo-truth", "${locationCallbackData.source} location")
        return runner.scope.launch { lookup(location) }
    }

    override fun stop() {
        job?.cancel()
        job = null
        locations.locationManager?.removeUpdates(updates)
    }

    private suspend fun start() {
        val settings = config.settings
        if (!settings.enabled) return
        fetcher.requestPendingUpdates(
            LocationRequest2(settings.intervalMs, settings.distanceMeters, settings.priority, settings.durationMs, null, null),
            updates
        )
        val location = fetcher.requestWithTimeout(settings.durationMs, settings.priority, settings.durationMs)
            ?: fetcher.getLastKnownLocation(settings.maxLocationAgeMs)
            ?: return
        processLocation(location, LocationCallbackData("current")).let { (it as Job).join() }
    }

    /** The cached or looked-up truth of [location]'s geohash; null when the DE API has none. */
    private suspend fun lookup(location: Location): LocationRecord2? {
        val gh = geohash(location.latitude, location.longitude, GEOHASH_LENGTH)
        val dao = GeoTruthConfigs.getDatabase(context).getDao()
        val now = System.currentTimeMillis()
        dao.findByGeohash(gh).firstOrNull { now - it.ca < config.settings.retentionMs }?.let { return it }
        val answer = client.sendAuthorizedRequest("GET", "v1/truth", "", DeApiClient.buildHeaders(), null, mapOf("gh" to gh))
        val body = (answer as? MessageState)?.message ?: return null
        val json = JSONObject(body)
        val record = LocationRecord2(json.getString("cc"), 0, now, gh, json.optString("pc").ifEmpty { null })
        dao.insert(listOf(record))
        dao.keepNewest(config.settings.maxRecords.toLong())
        return record
    }

    companion object {
        @JvmField
        @Volatile
        var instance: LocationSource? = null

        const val GEOHASH_LENGTH = 6
        private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

        /** The geohash of a point: longitude and latitude halved in turn, five bits a character. */
        @JvmStatic
        fun geohash(latitude: Double, longitude: Double, length: Int): String {
            val lat = doubleArrayOf(-90.0, 90.0)
            val lon = doubleArrayOf(-180.0, 180.0)
            val hash = StringBuilder()
            var bits = 0
            var count = 0
            var even = true
            while (hash.length < length) {
                val range = if (even) lon else lat
                val value = if (even) longitude else latitude
                val mid = (range[0] + range[1]) / 2
                bits = bits shl 1
                if (value >= mid) {
                    bits = bits or 1
                    range[0] = mid
                } else {
                    range[1] = mid
                }
                even = !even
                if (++count == 5) {
                    hash.append(BASE32[bits])
                    bits = 0
                    count = 0
                }
            }
            return hash.toString()
        }
    }
}
