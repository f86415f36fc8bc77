package io.bravovia

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings.Secure
import android.widget.TextView
import com.evrivan.app.Host
import com.evrivan.app.R
import com.evrivan.app.activities.MainActivity
import de.sellemex.NetCheckController
import io.bravovia.atomic.AtomicFlag
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSource
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierManager
import io.bravovia.identifier.IdentifierType
import io.bravovia.internal.SdkBootstrap
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.lifecycle.api.ForegroundRecorder
import io.bravovia.partners.PartnerInitializer
import java.nio.file.Files
import java.nio.file.Path
import java.util.Locale
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.ApiServer
import stubserver.BravoviaServer

/** The SDK as MainActivity starts it after the location permission answer, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BravoviaTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BravoviaServer
    private lateinit var api: ApiServer
    private val locale = Locale.getDefault()

    @Before
    fun newProcess() {
        Host.newNetcheckProcess()
        // the SDK's process state of an earlier test
        for ((owner, name) in listOf(SdkBootstrap::class to "initialFlag", ActivityLifecycle::class to "initialized",
                ForegroundRecorder::class to "flag")) {
            (owner.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as AtomicFlag).reset()
        }
        PartnerInitializer.adapters.clear()

        server = BravoviaServer.start(BravoviaServer.DATA)
        Settings.setApiUrl(app, server.url())
        api = ApiServer.start(ApiServer.DATA)
        Host.reportDevice(false)
        app.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
            .edit().putString("api_url", api.url()).commit()
    }

    @After
    fun stop() {
        NetCheckController.instance?.let {
            it.config.active.value = false
            it.setup(false)
        }
        Locale.setDefault(locale)
        server.stop()
        api.stop()
    }

    /** The main screen gets the location permission answer, as the app gets it. */
    private fun answerThePermission(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(
            100,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        )
        return controller
    }

    private fun consentDialog(): AlertDialog {
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun text(dialog: AlertDialog, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()

    /** The device's identifier, fetched as the SDK fetches it, with the main looper running for Play services' answer. */
    private fun identifier(): Identifier {
        val identifier = CompletableFuture.supplyAsync { runBlocking { IdentifierManager.fetch(app) } }
        Host.idleUntil { identifier.isDone }
        return identifier.get()
    }

    private fun persistentId() = identifier().id

    @Test
    fun allowStoresAndPostsTheConsentAndStartsThePartnersThatTheConfigNames() {
        answerThePermission()
        val dialog = consentDialog()

        assertTrue(text(dialog, R.id.message_text).startsWith("To keep this app free, it shares network"))
        assertTrue(text(dialog, R.id.message_text).contains("privacy policy"))
        assertEquals("Allow", text(dialog, R.id.allow_button))
        assertEquals("Deny", text(dialog, R.id.deny_button))

        dialog.findViewById<TextView>(R.id.allow_button)!!.performClick()
        Host.idleUntil { server.consents.isNotEmpty() && PartnerInitializer.adapters.isNotEmpty() }

        assertFalse(dialog.isShowing)
        assertEquals(ConsentData(true, ConsentSource.CMP), ConsentManager.get(app))
        val posted = server.consents["YOUR_BRAVOVIA_ASSET_KEY/" + persistentId()]!!
        assertTrue(posted.get("consent").asBoolean)
        assertEquals("CMP", posted.get("source").asString)
        assertEquals(listOf("netcheck", "geotruth", "quabebex"), PartnerInitializer.adapters.map { it.id })
        assertTrue(PartnerInitializer.adapters.all { it.isStarted() })
        // the Netcheck SDK runs with the config's app prefix
        Host.idleUntil { NetCheckController.instance?.isActive() == true }
    }

    @Test
    fun denyStoresAndPostsTheRefusalAndStartsNoPartner() {
        Locale.setDefault(Locale.GERMANY)
        answerThePermission()
        val dialog = consentDialog()
        assertEquals("Ablehnen", text(dialog, R.id.deny_button))

        dialog.findViewById<TextView>(R.id.deny_button)!!.performClick()
        Host.idleUntil { server.consents.isNotEmpty() && PartnerInitializer.adapters.isNotEmpty() }

        assertEquals(ConsentData(false, ConsentSource.CMP), ConsentManager.get(app))
        assertFalse(server.consents["YOUR_BRAVOVIA_ASSET_KEY/" + persistentId()]!!.get("consent").asBoolean)
        assertTrue(PartnerInitializer.adapters.all { it.isInitialized() && !it.isStarted() })
        assertFalse(NetCheckController.instance?.isActive() ?: false)
    }

    @Test
    fun anAnswerGivenBeforeIsNotAskedAgainAndOnlyTheNamedPartnersAreMade() {
        // this asset's config names Quabebex and a partner that this SDK has no adapter for
        val data = Files.createTempFile("bravovia-data", ".json")
        Files.writeString(data, Files.readString(Path.of(BravoviaServer.DATA))
            .replace(Regex("\"partners\": \\[[^\\]]*]"), "\"partners\": [{\"id\": \"quabebex\"}, {\"id\": \"obrazo\"}]"))
        server.stop()
        server = BravoviaServer.start(data.toString())
        Files.delete(data)
        Settings.setApiUrl(app, server.url())
        runBlocking { ConsentManager.set(app, ConsentData(true, ConsentSource.CMP), false) }

        answerThePermission()
        Host.idleUntil { PartnerInitializer.adapters.isNotEmpty() }

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("quabebex"), PartnerInitializer.adapters.map { it.id })
        assertTrue(PartnerInitializer.adapters.single().isStarted())
        assertTrue(server.consents.isEmpty())
    }

    @Test
    fun theFirstActivityEventReportsTheAppTheDeviceAndItsNetwork() {
        val main = answerThePermission()
        main.pause()
        Host.idleUntil { server.foregrounds.isNotEmpty() }

        val event = server.foregrounds[0]
        assertEquals(persistentId(), event.getAsJsonObject("identifier").get("id").asString)
        val client = event.getAsJsonObject("client")
        assertEquals("com.evrivan.app", client.get("packageName").asString)
        assertEquals("YOUR_BRAVOVIA_ASSET_KEY", client.get("key").asString)
        assertEquals("INITIALIZE", client.get("keySource").asString)
        assertTrue(client.getAsJsonObject("features").get("permissions").asBoolean)
        assertEquals("android", event.getAsJsonObject("device").get("platform").asString)
        assertEquals("wifi", event.getAsJsonObject("network").getAsJsonArray("connections")[0].asString)
        // one event a process
        main.resume().pause()
        Thread.sleep(200)
        assertEquals(1, server.foregrounds.size)
    }

    @Test
    fun anActivityEventAfterAFailedPostIsPosted() {
        runBlocking { ConsentManager.set(app, ConsentData(true, ConsentSource.CMP), false) }
        val main = answerThePermission()
        Host.idleUntil { PartnerInitializer.adapters.isNotEmpty() }
        // the backend down: the first event's post fails, and frees the recorder's flag
        server.stop()
        main.pause()
        val flag = ForegroundRecorder::class.java.getDeclaredField("flag").apply { isAccessible = true }.get(null) as AtomicFlag
        Host.idleUntil { flag.set().also { if (it) flag.reset() } }

        // the backend back: the next activity event is posted
        server = BravoviaServer.start(BravoviaServer.DATA)
        Settings.setApiUrl(app, server.url())
        main.resume()
        Host.idleUntil { server.foregrounds.isNotEmpty() }
    }

    @Test
    fun theIdentifierIsTheOneThatTheDeviceReports() {
        // no advertising id on this device: the App Set id, kept
        val own = identifier()
        assertEquals(IdentifierType.GOOGLE_APP_SET, own.type)
        assertEquals(own, identifier())

        // a Fire OS device reports its advertising id and the user's ad-tracking choice
        Secure.putString(app.contentResolver, "advertising_id", "8c2b5a4e-64b8-4f62-9a32-2f0b1b1b7d11")
        Secure.putInt(app.contentResolver, "limit_ad_tracking", 1)
        val amazon = identifier()
        assertEquals(IdentifierType.AMAZON, amazon.type)
        assertEquals("8c2b5a4e-64b8-4f62-9a32-2f0b1b1b7d11", amazon.id)
        assertTrue(amazon.limitAdTracking)
        assertNotEquals(own.id, amazon.id)
    }
}
