package de.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import de.dalnevia.data.impl.PerformanceRecord;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;
import de.garrotec.wrk.NCmqPerformanceWorker;

import io.bravovia.adapters.netcheck.NetcheckManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import kotlinx.coroutines.Dispatchers;
import stubserver.NetcheckServer;

/**
 * The Netcheck SDK's active tests (speed test, latency, traceroute, train portal) as their workers
 * and samplers run them, against the stub servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class NetcheckActiveTestsTest {

    private NetcheckServer server;
    private NetCheckController controller;

    @Before
    public void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // the process-wide WorkManager of an earlier test
        }
        NetCheckController.instance = null;
        NcmqServer.instance = null;
        java.lang.reflect.Field prepared = NetcheckManager.class.getDeclaredField("isPrepared");
        prepared.setAccessible(true);
        prepared.set(NetcheckManager.INSTANCE, false);
        server = NetcheckServer.start(NetcheckServer.DATA);
        NetcheckManager.INSTANCE.prepare(app, "evr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller = NetCheckController.instance;
        // the adapter's start
        SdkBootstrap.delayHandler.postDelayed(new StateRefresher(true), 50L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void stop() {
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
        assertEquals(2, sample.items.stream().filter(item -> item instanceof PerformanceRecord).count());
        PerformanceRecord download = (PerformanceRecord) sample.items.get(0);
        PerformanceRecord upload = (PerformanceRecord) sample.items.get(1);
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
}
