/*
 * Obtains device locations for one-shot, time-bounded, repeating and last-known requests, using
 * either the platform LocationManager held by manager or the location client provider, and keeps
 * the newest accepted fix in lastLocation. One-shot calls enter through getLocation or
 * requestWithTimeout, which route to requestSingleUpdate when isPlayServices is set and to
 * fetchCurrentLocation otherwise. Platform paths turn a numeric quality code into a provider name
 * through providerFor. getLocation, requestSingleUpdate and getLastKnownLocation pass the
 * locations they fetch through updateLastLocation, and getLastKnownLocation reads that cache
 * before asking the platform and then the client. Platform listeners are wrapped in callbackFlows,
 * so ending collection unregisters them.
 */
package de.pellatec.truth

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class LocationFetcher(
    private val provider: LocationClient,
    private val manager: LocationProviderWrapper,
) {
    @Volatile
    var lastLocation: Location? = null
        private set

    /**
     * True when provider is a StubLocationClient; then getLocation uses requestSingleUpdate, and
     * fetchCurrentLocation and locationUpdates produce nothing.
     */
    private val isPlayServices = provider is StubLocationClient
    private val dispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    private val scope by lazy { CoroutineScope(SupervisorJob()) }
    /**
     * Single-thread executor on which requestCurrentLocation delivers its result on R and later;
     * created on first use.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * One-shot: fetches a current location.
     *  — [isPlayServices] set → platform LocationManager ([requestSingleUpdate])
     *  — otherwise → location client ([fetchCurrentLocation])
     * The result is cached and returned only if it passes [LocationFilter.isUsable].
     */
    suspend fun getLocation(targetSdk: Int, timeoutMs: Long?): Location? {
        // targetSdk is passed on as the quality code read by providerFor and getCurrentLocation,
        // so on the platform path any value other than 100, 102, 104 or 105 yields null.
        val location = when {
            isPlayServices -> requestSingleUpdate(targetSdk)
            else -> {
                fetchCurrentLocation(targetSdk, timeoutMs)
            }
        }
        // The cache is updated before filtering, so a first fix is stored even when unusable;
        // after requestSingleUpdate this repeats its own update and changes nothing, because the
        // time is not strictly newer.
        updateLastLocation(listOfNotNull(location))
        return location?.takeIf(LocationFilter::isUsable)
    }

    /**
     * Single-shot location request through the platform LocationManager.
     * Uses the native current-location API on R+, the first location update below R.
     * Returns null if no matching provider is enabled.
     */
    @SuppressLint("MissingPermission")
    suspend fun requestSingleUpdate(priority: Int): Location? {
        // An unknown quality code or no enabled provider returns before anything is registered.
        val provider = providerFor(priority) ?: return null
        val continuation = CompletableDeferred<Location?>()

        // The cancel listener receives the same deferred that the consumer completes.
        val cancellation = CancellationSignal().apply {
            setOnCancelListener(ContinuationCancelListener(continuation))
        }

        // On R and later the request goes to manager.requestCurrentLocation with its consumer on
        // executor; below R the first update from a temporary listener is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manager.requestCurrentLocation(provider, cancellation, executor, LocationConsumer(continuation))
        } else {
            // firstOrNull stops collecting after one fix, which closes the callbackFlow and runs
            // removeUpdates, so the listener does not outlive this call.
            providerUpdates(provider, 0L, 0f).firstOrNull()
                .let(continuation::complete)
        }
        // Suspends until the deferred is completed; below R it is already complete at this point.
        val location = continuation.await()
        updateLastLocation(listOfNotNull(location))
        return location
    }

    /**
     * Requests a location, bounded by [timeoutMs].
     */
    suspend fun requestWithTimeout(priority: Long, quality: Int, timeoutMs: Long): Location? =
        withTimeoutOrNull(timeoutMs) { getLocation(quality, timeoutMs) }


    // ── Strategy selection ──────────────────────────────────────────────────

    /**
     * Returns the best enabled provider for the given priority.
     * 100 → fused → gps → network → passive
     * 102, 104 → network → passive
     * 105 → passive
     */
    private fun providerFor(quality: Int): String? = when (quality) {
        // The first enabled provider in the chain wins: with fused disabled and gps enabled the
        // result is gps, and with all four disabled it is null.
        100 -> {
            LocationManager.FUSED_PROVIDER.takeIf(manager::isProviderEnabled)
                ?: LocationManager.GPS_PROVIDER.takeIf(manager::isProviderEnabled)
                ?: LocationManager.NETWORK_PROVIDER.takeIf(manager::isProviderEnabled)
                ?: LocationManager.PASSIVE_PROVIDER.takeIf(manager::isProviderEnabled)
        }

        102, 104 -> {
            LocationManager.NETWORK_PROVIDER.takeIf(manager::isProviderEnabled)
                ?: LocationManager.PASSIVE_PROVIDER.takeIf(manager::isProviderEnabled)
        }

        105 -> LocationManager.PASSIVE_PROVIDER.takeIf(manager::isProviderEnabled)
        else -> null
    }

    /**
     * Continuous location updates. Used for returning results via PendingIntent.
     * Below Android O the interval is at least one hour.
     */
    @SuppressLint("MissingPermission")
    fun requestPendingUpdates(request: LocationRequest2, pendingIntent: PendingIntent) {
        // An unknown quality code or no enabled provider ends the call silently, with no
        // registration.
        val provider = providerFor(request.quality) ?: return
        if (provider.isBlank()) return
        // Example: 60000 ms on API 25 becomes 3600000 ms, while on API 26 and later it stays 60000
        // ms.
        val interval = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            request.intervalMillis.coerceAtLeast(3600000L)
        } else {
            request.intervalMillis
        }
        val distance = request.minDistance
        // With no LocationManager the safe call skips registration; fixes go to pendingIntent and
        // never reach lastLocation.
        manager.locationManager?.requestLocationUpdates(provider, interval, distance, pendingIntent)
    }

    // ── Location caching ────────────────────────────────────────────────────

    /**
     * Keep track of the newest known location in memory.
     */
    private fun updateLastLocation(locations: List<Location>) {
        // Empty input leaves the cache unchanged; otherwise only the entry with the greatest time
        // is considered.
        val newest = locations.maxByOrNull(Location::getTime) ?: return
        val cached = lastLocation
        // An empty cache accepts any location; after that a replacement must be strictly newer and
        // usable, so a cached time of 5000 stays against a new 5000 or an unusable 6000.
        if (cached == null || (newest.time > cached.time
                    && LocationFilter.isUsable(newest))
        ) {
            lastLocation = newest
        }
    }

    /**
     * Fetch a fresh location using the location client.
     * @param quality location priority
     * @param timeoutMs expiration of the update request below SDK 31
     */
    private suspend fun fetchCurrentLocation(
        quality: Int,
        timeoutMs: Long?,
    ): Location? {
        if (isPlayServices) return null
        // S and later ask the client directly; lower levels build a one-update request for the
        // platform.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val cancellation = CancellationTokenSource()
                val token = cancellation.token
                // This await overload cancels the token source if the coroutine is cancelled,
                // dropping the pending client request.
                provider.getCurrentLocation(quality, token).await(cancellation)
            } catch (_: SecurityException) {
                null
            }
        } else {
            // Below SDK 31: newest location of a single update request
            val request = LocationRequest2(
                intervalMillis = 0L,
                minDistance = 0f,
                quality = quality,
                durationMillis = 0L,
                numUpdates = 1,
                expirationMillis = timeoutMs
            )
            // locationUpdates reads only quality, intervalMillis and minDistance; a null timeoutMs
            // leaves the wait bounded only by Long.MAX_VALUE, and a null first emission yields
            // null.
            withTimeoutOrNull(timeoutMs ?: Long.MAX_VALUE) { locationUpdates(request).firstOrNull() }
                ?.maxByOrNull(Location::getTime)
        }
    }

    /**
     * Location updates of [provider] through the platform LocationManager.
     */
    @SuppressLint("MissingPermission")
    private fun providerUpdates(provider: String, minTimeMs: Long, minDistance: Float): Flow<Location> =
        callbackFlow {
            val listener = LocationListener { location -> trySend(location) }
            // With a null locationManager nothing is registered and the flow emits nothing until
            // its collector cancels.
            manager.locationManager?.requestLocationUpdates(
                provider, minTimeMs, minDistance, listener, Looper.getMainLooper()
            )
            // Runs when the collector stops, whether through firstOrNull, cancellation or timeout.
            awaitClose { manager.locationManager?.removeUpdates(listener) }
        }

    /**
     * Location updates for [request]; empty when [isPlayServices] is set.
     */
    @SuppressLint("MissingPermission")
    private fun locationUpdates(request: LocationRequest2): Flow<List<Location>?> =
        if (isPlayServices) {
            emptyFlow()
        } else {
            callbackFlow {
                val locationManager = manager.locationManager
                val name = providerFor(request.quality)
                // A missing manager or provider emits one null and closes, so firstOrNull returns
                // null at once instead of waiting out the timeout.
                if (locationManager == null || name == null) {
                    trySend(null)
                    close()
                    return@callbackFlow
                }
                // Each fix becomes a one-element list, which callers reduce with maxByOrNull.
                val listener = LocationListener { location -> trySend(listOf(location)) }
                locationManager.requestLocationUpdates(
                    name, request.intervalMillis, request.minDistance, listener, Looper.getMainLooper()
                )
                awaitClose { locationManager.removeUpdates(listener) }
            }
        }

    /**
     * Get the last known location from any provider, respecting max age.
     * @param maxAgeMs maximum age of the location in milliseconds
     */
    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(
        maxAgeMs: Long
    ): Location? {
        // Tier one: the in-memory cache, returned as soon as takeIfFresh accepts it for maxAgeMs.
        val cached = lastLocation
        val cachedResult = cached?.let { LocationFilter.takeIfFresh(maxAgeMs, it) }
        if (cachedResult != null) return cachedResult

        // Tier two: last known fixes of every platform provider except fused, without duplicate
        // names; a null manager or a thrown exception gives an empty list.
        val lastKnown = runCatching {
            val allProviders = manager.locationManager?.allProviders ?: emptyList()
            val locations = ArrayList<Location>()
            for (name in (allProviders - LocationManager.FUSED_PROVIDER).distinct()) {
                // Each provider is read inside its own runCatching, so one provider that throws is
                // skipped and the others are still read.
                val location = runCatching { manager.locationManager?.getLastKnownLocation(name) }.getOrNull()
                if (location != null) {
                    locations.add(location)
                }
            }
            locations
        }.getOrNull() ?: emptyList()

        // Only usable fixes are compared, and the newest must still pass the age check.
        val newest = LocationFilter.filterUsable(lastKnown).maxByOrNull(Location::getTime)
        val fresh = newest?.let { LocationFilter.takeIfFresh(maxAgeMs, it) }
        if (fresh != null) {
            updateLastLocation(listOfNotNull(fresh))
            return fresh.takeIf(LocationFilter::isUsable)
        }

        // Tier three: the client's lastLocation, where maxAgeMs is both the wait limit and the age
        // limit, so 5000 waits at most 5 s.
        val location = withTimeoutOrNull(maxAgeMs) { provider.lastLocation.await() }
            ?.let { LocationFilter.takeIfFresh(maxAgeMs, it) }
        updateLastLocation(listOfNotNull(location))
        return location?.takeIf(LocationFilter::isUsable)
    }
}
