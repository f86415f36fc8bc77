package de.sellemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import de.dalnevia.data.impl.LatencyRecord;
import de.dalnevia.data.impl.PerformanceRecord;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TracerouteInfo;
import de.dalnevia.data.impl.TrainRecord;
import de.dalnevia.data.impl.TriggerType;
import de.garrotec.wrk.NCmqPerformanceWorker;
import de.garrotec.wrk.NCmqTlsLatencyWorker;
import de.garrotec.wrk.NCmqTracerouteWorker;

import com.evrivan.app.Host;
import io.bravovia.adapters.netcheck.receivers.MQboot;

import io.bravovia.adapters.netcheck.NetcheckManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.json.JSONObject;
import stubserver.NetcheckServer;
import stubserver.NetcheckTlsServer;

/**
 * The Netcheck SDK's active tests (speed test, latency, traceroute, train portal) as their workers
 * and samplers run them, against the stub servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetcheckActiveTestsTest {

    /**
     * The TLS endpoint, trusted through the trust store settings. Conscrypt is off: it keeps the first
     * default trust of the process, where the JDK reads the settings at each context's start.
     */
    private static NetcheckTlsServer tls;
    private NetcheckServer server;

    @BeforeClass
    public static void startTls() throws Exception {
        tls = NetcheckTlsServer.start();
        System.setProperty("javax.net.ssl.trustStore", tls.keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", NetcheckTlsServer.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopTls() throws Exception {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        tls.stop();
    }
    private NetCheckController controller;

    @Before
    public void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.newNetcheckProcess();
        server = NetcheckServer.start(NetcheckServer.DATA);
        NetcheckManager.INSTANCE.prepare(app, "evr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller = NetCheckController.instance;
        controller.config.urlUploadAws.value = server.url() + "/upload";
        controller.config.urlCnfAws.value = server.url() + "/config";
        // the adapter's start
        SdkBootstrap.delayHandler.postDelayed(new StateRefresher(true), 50L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void stop() {
        Job train = PortalSampler.trainJob;
        PortalSampler.running = false;
        if (train != null)
            train.cancel(null);
        controller.config.active.value = false;
        controller.setup(false);
        server.stop();
    }

    private static WorkerParameters parameters() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, new SynchronousExecutor(), Dispatchers.getDefault(),
                new WorkManagerTaskExecutor(new SynchronousExecutor()), null, null, null);
    }

    /** The first sample of the given trigger in the current record file, waiting up to 10 s. */
    private StateRecord awaitSample(TriggerType type) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            File file = controller.sampleManager.currentFile;
            if (file != null) {
                BinaryDataFile in = new BinaryDataFile(file);
                try {
                    for (Node node; (node = in.readDataStructure()) != null; )
                        if (node instanceof StateRecord && ((StateRecord) node).type == type)
                            return (StateRecord) node;
                } catch (Exception incomplete) {
                    // the file is still being written
                } finally {
                    in.close();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static List<Object> items(StateRecord sample, Class<?> type) {
        List<Object> found = new ArrayList<>();
        for (Object item : sample.items)
            if (type.isInstance(item))
                found.add(item);
        return found;
    }

    @Test
    public void speedTestMeasuresDownloadAndUploadIntoPerformanceSample() throws Exception {
        controller.config.downloadUrl.value = server.url() + "/download/2000000";
        controller.config.uploadUrl.value = server.url() + "/sink";
        controller.config.performanceTestUploadSize.value = 2;
        // the last test ran long ago, so the test is due
        controller.config.int1TmPerfLastExe.value = 1L;

        ListenableWorker.Result result = new NCmqPerformanceWorker(RuntimeEnvironment.getApplication(), parameters()).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        StateRecord sample = awaitSample(TriggerType.PERFORMANCE);
        assertNotNull(sample);
        List<Object> performance = items(sample, PerformanceRecord.class);
        assertEquals(2, performance.size());
        PerformanceRecord download = (PerformanceRecord) performance.get(0);
        PerformanceRecord upload = (PerformanceRecord) performance.get(1);
        assertEquals(TransferDirection.DOWNLOAD, download.testType);
        assertEquals(ResultCode.SUCCESS, download.result);
        assertEquals(200, download.responseCode);
        assertTrue(download.testEnded >= download.testStarted && download.testStarted >= download.testInitiated);
        assertEquals(TransferDirection.UPLOAD, upload.testType);
        assertEquals(ResultCode.SUCCESS, upload.result);
        assertEquals(200, upload.responseCode);
        assertEquals(Collections.singletonList(2000000L), server.downloads);
        // two payload units of 1000 KiB each
        assertEquals(Collections.singletonList(2 * 1000 * 1024L), server.sunk);
        // the next test is scheduled 14 days and up to 28 days of hours later
        long next = controller.getPerformanceTestTime() - System.currentTimeMillis();
        assertTrue(next > 13 * 86400_000L && next < 43 * 86400_000L);
    }

    @Test
    public void speedTestAgainstARefusingServerRecordsTheIoErrors() throws Exception {
        int closed;
        try (ServerSocket probe = new ServerSocket(0)) {
            closed = probe.getLocalPort();
        }
        controller.config.downloadUrl.value = "http://127.0.0.1:" + closed + "/download/1000";
        controller.config.uploadUrl.value = "http://127.0.0.1:" + closed + "/sink";
        controller.config.performanceTestUploadSize.value = 1;
        controller.config.int1TmPerfLastExe.value = 1L;

        new NCmqPerformanceWorker(RuntimeEnvironment.getApplication(), parameters()).doWork();

        StateRecord sample = awaitSample(TriggerType.PERFORMANCE);
        assertNotNull(sample);
        List<Object> performance = items(sample, PerformanceRecord.class);
        assertEquals(2, performance.size());
        for (Object test : performance)
            assertEquals(ResultCode.IO_ERROR, ((PerformanceRecord) test).result);
    }

    /** The ping server settings name only the given server. */
    private void latencyServer(String server) {
        controller.config.pingServer1.value = server;
        for (PathHolder other : new PathHolder[]{controller.config.pingServer2, controller.config.pingServer3,
                controller.config.pingServer4, controller.config.pingServer5, controller.config.pingServer6})
            other.value = "";
        controller.config.numberOfPings.value = 3;
        PortalSampler.serverQueue = null;
        // the probe runs while the screen is off, as the screen sampler reports it
        SysStateMonitor.INSTANCE.screenOn = false;
    }

    @Test
    public void tlsLatencyProbeRecordsHandshakeTimes() throws Exception {
        latencyServer(tls.host());
        int before = tls.handshakes.get();

        ListenableWorker.Result result = new NCmqTlsLatencyWorker(RuntimeEnvironment.getApplication(), parameters()).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        StateRecord sample = awaitSample(TriggerType.LATENCY);
        assertNotNull(sample);
        LatencyRecord latency = (LatencyRecord) items(sample, LatencyRecord.class).get(0);
        assertEquals(PingProtocol.TLS, latency.measureType);
        assertEquals(tls.host(), latency.serverAddress);
        // the stub counts a handshake once it has read the probe's last message, which may be after the probe is done
        for (int i = 0; i < 100 && tls.handshakes.get() - before < 3; i++)
            Thread.sleep(50);
        assertEquals(3, tls.handshakes.get() - before);
        assertArrayEquals(new SendResult[]{SendResult.SUCCESS, SendResult.SUCCESS, SendResult.SUCCESS}, latency.exitCodes);
        for (int i = 0; i < 3; i++) {
            assertTrue(latency.tlsTime[i] >= 0 && latency.tcpTime[i] >= 0 && latency.dnsTime[i] >= 0);
            assertEquals(latency.tlsTime[i], latency.latencies[i], 0f);
            assertEquals("127.0.0.1", latency.ipv4Addresses[i]);
        }
        assertNotNull(latency.tlsProtocol);
        // the run is stamped, so the next worker run within five minutes waits
        assertEquals(ListenableWorker.Result.retry(),
                new NCmqTlsLatencyWorker(RuntimeEnvironment.getApplication(), parameters()).doWork());
    }

    @Test
    public void latencyProbeOfRefusingServerRecordsTheFailure() throws Exception {
        int closed;
        try (ServerSocket probe = new ServerSocket(0)) {
            closed = probe.getLocalPort();
        }
        latencyServer("localhost:" + closed);

        PortalSampler.toolSampler.runLatencyProbe(true);

        StateRecord sample = awaitSample(TriggerType.LATENCY);
        assertNotNull(sample);
        LatencyRecord latency = (LatencyRecord) items(sample, LatencyRecord.class).get(0);
        assertArrayEquals(new SendResult[]{SendResult.UNKNOWN, SendResult.UNKNOWN, SendResult.UNKNOWN}, latency.exitCodes);
        for (int i = 0; i < 3; i++) {
            // resolved, but neither connected nor shaken hands
            assertTrue(latency.dnsTime[i] >= 0);
            assertEquals(Short.MIN_VALUE, latency.tcpTime[i]);
            assertEquals(Short.MIN_VALUE, latency.tlsTime[i]);
            assertTrue(Float.isNaN(latency.latencies[i]));
        }
        assertNull(latency.tlsProtocol);
    }

    private Job launchTrainSampling() throws Exception {
        // the tracking loop's first sample (not on the train's Wi-Fi here) ends train sampling; the next comes a minute later
        awaitSample(TriggerType.TIMER);
        // as the Wi-Fi sampler starts it on the train's Wi-Fi
        PortalSampler.running = true;
        return PortalSampler.trainJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineBlock(2, null));
    }

    @Test
    public void trainPortalStatusBecomesTrainRecord() throws Exception {
        controller.config.trainSamplingUrl1.value = server.url() + "/portal";
        controller.config.trainSamplingDelay.value = 60_000L;

        launchTrainSampling();

        StateRecord sample = awaitSample(TriggerType.DB_TRAIN);
        assertNotNull(sample);
        TrainRecord train = (TrainRecord) items(sample, TrainRecord.class).get(0);
        assertEquals("ICE", train.trainType);
        assertEquals("Tz4711", train.tzn);
        assertEquals(50.107149f, train.latitude, 1e-5f);
        assertEquals(8.663785f, train.longitude, 1e-5f);
        assertEquals("VALID", train.gpsStatus);
        assertEquals(8586, train.tileX);
        assertEquals(5545, train.tileY);
        assertEquals(183, train.speed);
        assertTrue(Math.abs(System.currentTimeMillis() - train.serverTime) < 60_000L);
    }

    @Test
    public void trainStatusOutsideTheEarthsRangesKeepsOnlyTheValidCoordinate() throws Exception {
        TrainRecord east = PortalSampler.parseTrainInfo(new JSONObject("{\"latitude\": 35.5, \"longitude\": 139.7}"));
        assertEquals(35.5f, east.latitude, 1e-5f);
        assertEquals(139.7f, east.longitude, 1e-5f);
        TrainRecord invalid = PortalSampler.parseTrainInfo(new JSONObject("{\"latitude\": 95.0, \"longitude\": 8.5}"));
        assertTrue(Float.isNaN(invalid.latitude));
        assertEquals(8.5f, invalid.longitude, 1e-5f);
        assertNull(PortalSampler.parseTrainInfo(new JSONObject("{\"latitude\": 95.0, \"longitude\": 190.0}")));
    }

    @Test
    public void aStandingTrainsWholeNumbersKeepItsRecord() throws Exception {
        TrainRecord standing = PortalSampler.parseTrainInfo(new JSONObject("{\"latitude\": 50, \"longitude\": 8.6, \"speed\": 0}"));
        assertNotNull(standing);
        assertEquals(0, standing.speed);
        assertEquals(50f, standing.latitude, 1e-5f);
    }

    @Test
    public void refusingTrainPortalsBlockThePortalForFiveMinutes() throws Exception {
        controller.config.trainSamplingUrl1.value = server.url() + "/nowhere";
        controller.config.trainSamplingUrl2.value = "http://127.0.0.1:1/portal";

        Job train = launchTrainSampling();
        for (int i = 0; i < 100 && train.isActive(); i++)
            Thread.sleep(50);

        long blocked = controller.config.int1TrainSamplingNotWorking.value - System.currentTimeMillis();
        assertTrue(blocked > 290_000L && blocked <= 300_000L);
        assertFalse(PortalSampler.running);
    }

    @Test
    public void tracerouteRecordsItsHopsAsPingReportsThem() throws Exception {
        controller.config.tracerouteEnabled.value = true;
        controller.config.tracerouteMaxHops.value = 3;

        ListenableWorker.Result result = new NCmqTracerouteWorker(RuntimeEnvironment.getApplication(), parameters()).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        StateRecord sample = awaitSample(TriggerType.TRACEROUTE);
        assertNotNull(sample);
        TracerouteInfo traceroute = (TracerouteInfo) items(sample, TracerouteInfo.class).get(0);
        // the host has no device ping (/system/bin/ping): each hop is recorded as not answered
        assertArrayEquals(new String[]{"", "", ""}, traceroute.hops);
        for (float rtt : traceroute.rtts)
            assertTrue(Float.isNaN(rtt));
        assertTrue(traceroute.endTime >= traceroute.startTime);
        assertFalse(SpeedTestRecorder.tracerouteStarted);
    }

    @Test
    public void bootQueuesTheLatencyAndTracerouteWorkAndSeedsThePerformanceTest() throws Exception {
        controller.config.tracerouteEnabled.value = true;
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());

        new MQboot().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        for (String name : new String[]{"NCWork", "NCLatencyWork", "NCmqTlsLatencyWorker", "NCmqTracerouteWorker", "NCmqPerformanceWorker"})
            assertEquals(name, WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork(name).get().get(0).getState());
        // the first performance test 14 days and up to 28 days of hours later
        long next = controller.getPerformanceTestTime() - System.currentTimeMillis();
        assertTrue(next > 13 * 86400_000L && next < 43 * 86400_000L);
    }
}
