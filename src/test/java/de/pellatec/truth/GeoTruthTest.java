package de.pellatec.truth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.internal.consent_sdk.v;

import de.pellatec.truth.external.a;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.DeApiServer;

/**
 * GeoTruth as the Bravovia adapter starts and stops it (external.a kinds 1 and 0, launched in
 * GlobalScope): its start fetches a location, looks its geohash up through the DE API stand-in and
 * caches the answer; the updates it asked for arrive through UpdateReceiver; stop ends both.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoTruthTest {

    private static DeApiServer server;

    private Application app;
    private ShadowLocationManager locations;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DeApiServer.start(DeApiServer.DATA);
        System.setProperty("javax.net.ssl.trustStore", server.keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", DeApiServer.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        server.answers.set(0);
    }

    @After
    public void tearDown() {
        if (GeoTruthManager.instance != null) {
            GeoTruthManager.instance.stop();
        }
        GeoTruthManager.instance = null;
        if (GeoTruthConfigs.database != null) {
            GeoTruthConfigs.database.close();
        }
        GeoTruthConfigs.database = null;
    }

    @Test
    public void startLooksUpAndCachesTheLocationUpdatesFollowAndStopEndsThem() {
        GeoTruthManager manager = handIn(server.publicKey(), server.apiKey, null);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(52.5163, 13.3777));

        launch(new a(2, 1, null));
        waitUntil(() -> manager.getJob() != null);
        Job job = manager.getJob();
        waitUntil(job::isCompleted);

        LocationRecord2 berlin = cached("u33db2").get(0);
        assertEquals("DE", berlin.getCc());
        assertEquals("10117", berlin.getPc());
        assertEquals(1, server.answers.get());
        assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.NETWORK_PROVIDER).size());

        // a further update arrives through the PendingIntent at UpdateReceiver
        locations.simulateLocation(fix(53.5503, 9.9920));
        waitUntil(() -> cached("u1x0ek").size() == 1);
        assertEquals("20095", cached("u1x0ek").get(0).getPc());

        launch(new a(2, 0, null));
        waitUntil(() -> manager.getJob() == null);
        assertTrue(locations.getLocationUpdatePendingIntents().isEmpty());
        locations.simulateLocation(fix(48.1374, 11.5755));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached("u281z7").isEmpty());
        assertEquals(2, server.answers.get());
    }

    @Test
    public void aCachedGeohashIsNotAskedAgainAndOnlyTheNewestRecordsStay() {
        GeoTruthManager manager = handIn(server.publicKey(), server.apiKey, 2);

        assertEquals("10117", query(manager, fix(52.5163, 13.3777)).getPc());
        assertEquals("10117", query(manager, fix(52.5164, 13.3778)).getPc());
        assertEquals(1, server.answers.get());
        // an area with a country only (the longest prefix the API knows is u33)
        assertNull(query(manager, fix(52.62, 13.60)).getPc());
        query(manager, fix(50.1106, 8.6821));

        assertTrue(cached("u33db2").isEmpty());
        assertEquals(1, cached("u0yjjd").size());
        assertEquals(3, server.answers.get());
    }

    @Test
    public void anAnswerNotSealedForTheRequestCachesNothing() throws Exception {
        // the request's key wrapped with another RSA key: the API can't check it and refuses
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        GeoTruthManager manager = handIn(otherKey, server.apiKey, null);

        assertNull(query(manager, fix(52.5163, 13.3777)));
        assertTrue(cached("u33db2").isEmpty());
        assertEquals(0, server.answers.get());
    }

    @Test
    public void withoutItsConfigStartEndsAtTheErrorSource() {
        LocationSource source = new GeoTruthConfigs().getConfig(app);
        assertTrue(source instanceof ErrorConfigSource);
        assertEquals("gt_config was not specified", ((ErrorConfigSource) source).message);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(52.5163, 13.3777));

        launch(new a(2, 1, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(source.getJob());
        assertTrue(locations.getLocationUpdatePendingIntents().isEmpty());
        assertEquals(0, server.answers.get());
    }

    private GeoTruthManager handIn(String publicKey, String apiKey, Integer maxRecords) {
        TimingConfig settings = new TimingConfig(null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, maxRecords);
        GeoTruthManager manager = new GeoTruthManager(app, new CompositeKey(new v(server.host(), publicKey, apiKey), settings));
        GeoTruthManager.instance = manager;
        return manager;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(25f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** As the adapter runs the block: launched in GlobalScope, then awaited. */
    private static void launch(a block) {
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        block((scope, continuation) -> job.join(continuation));
    }

    private static LocationRecord2 query(GeoTruthManager manager, Location location) {
        Deferred<?> answer = (Deferred<?>) manager.query(new LocationQuery(location));
        return (LocationRecord2) block((scope, continuation) -> answer.await(continuation));
    }

    @SuppressWarnings("unchecked")
    private List<LocationRecord2> cached(String gh) {
        BatchSink dao = GeoTruthConfigs.getDatabase(app).getDao();
        return (List<LocationRecord2>) block((scope, continuation) -> dao.findByGeohash(gh, continuation));
    }

    /** Runs a suspending call to its end, as runBlocking does. */
    private static Object block(Function2<CoroutineScope, Continuation<Object>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
