package com.quabebex.client

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import io.bravovia.adapters.quabebex.QuabebexAdapter
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.models.Extras
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowLog

/**
 * Quabebex as the Bravovia adapter runs it: a measurement of location and cells on an activity
 * resume, and none after a successful one when the config says to measure once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class QuabebexAdapterTest {

    @Test
    fun anActivityResumeMeasuresAndToldToMeasureOnceItMeasuresNoMore() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowFusedLocation.current = Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 48.1374
            longitude = 11.5755
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder()
            .setRegistered(true).setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(7654321).build()).build()))
        ActivityLifecycle.initialize(app)
        val adapter = QuabebexAdapter()
        runBlocking {
            adapter.onInitialize(app, Extras(mapOf("measureOnce" to true)))
            adapter.onStart(app)
        }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        activity.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { adapter.onStop(app) }

        val measurements = ShadowLog.getLogsForTag("Bravovia").map { it.msg }.filter { "made a measurement" in it }
        assertEquals(1, measurements.size)
        val measurement = JSONObject(measurements[0].substringAfter(": "))
        assertEquals("CURRENT_LOCATION", measurement.getString("Trigger"))
        assertEquals(48.1374, measurement.getDouble("Latitude"), 1e-9)
        assertEquals(7654321, measurement.getJSONArray("Cells").getJSONObject(0).getJSONObject("Details").getInt("ci"))
    }
}
