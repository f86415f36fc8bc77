package io.bravovia.adapters.netcheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;
import de.garrotec.wrk.NCmqFileUploadWorker;
import com.evrivan.app.Host;
import de.sellemex.BinaryDataFile;
import de.sellemex.NetCheckController;
import de.sellemex.Node;
import de.sellemex.SdkBootstrap;
import de.sellemex.StateRefresher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import kotlinx.coroutines.Dispatchers;
import stubserver.NetcheckServer;

/**
 * The Netcheck SDK as the adapter drives it: prepare, start and stop, the record upload and the
 * remote config, against the stub server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class NetcheckSdkTest {

    private Application app;
    private NetcheckServer server;
    private File config;

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.newNetcheckProcess();
        config = File.createTempFile("netcheck-config", ".json");
        Files.writeString(config.toPath(), "{\"tm_sample_motion_ms\": \"120000\", \"hold_days\": \"7\"}");
        server = NetcheckServer.start(config.getPath());

        NetcheckManager.INSTANCE.prepare(app, "evr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NetCheckController controller = NetCheckController.instance;
        controller.config.urlUploadAws.value = server.url() + "/upload";
        controller.config.urlCnfAws.value = server.url() + "/config";
    }

    @After
    public void stopServer() {
        NetCheckController controller = NetCheckController.instance;
        controller.config.active.value = false;
        controller.setup(false);
        server.stop();
        config.delete();
    }

    private static void adapterPosts(boolean enabled) {
        SdkBootstrap.delayHandler.postDelayed(new StateRefresher(enabled), 50L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static StateRecord firstSample(File file) throws Exception {
        BinaryDataFile in = new BinaryDataFile(file);
        try {
            for (Node node; (node = in.readDataStructure()) != null; )
                if (node instanceof StateRecord)
                    return (StateRecord) node;
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            in.close();
        }
    }

    private static ListenableWorker.Result runUploadWorker(int attempt) {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), attempt, 0, new SynchronousExecutor(), Dispatchers.getDefault(),
                new WorkManagerTaskExecutor(new SynchronousExecutor()), null, null, null);
        return new NCmqFileUploadWorker(RuntimeEnvironment.getApplication(), parameters).doWork();
    }

    @Test
    public void startWritesStateSampleAndStopEndsTracking() throws Exception {
        NetCheckController controller = NetCheckController.instance;
        assertFalse(controller.isActive());

        adapterPosts(true);

        assertTrue(controller.isActive());
        StateRecord sample = null;
        for (int i = 0; i < 100 && sample == null; i++) {
            Thread.sleep(100);
            File file = controller.sampleManager.currentFile;
            sample = file == null ? null : firstSample(file);
        }
        assertNotNull(sample);
        assertEquals(TriggerType.TIMER, sample.type);
        Thread loop = controller.loopThread;
        assertTrue(loop.isAlive());

        adapterPosts(false);

        loop.join(5000);
        assertFalse(loop.isAlive());
        assertNull(controller.loopThread);
        assertNull(controller.sampleManager.file);
    }

    @Test
    public void uploadWorkerSendsClosedFilesWhole() throws Exception {
        NetCheckController controller = NetCheckController.instance;
        controller.config.active.value = true;
        controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.WORKER);
        File file = controller.sampleManager.currentFile;
        controller.sampleManager.closeFile();
        byte[] written = Files.readAllBytes(file.toPath());

        assertEquals(ListenableWorker.Result.success(), runUploadWorker(0));

        assertArrayEquals(written, server.uploads.get(file.getName()));
        assertEquals("evr", server.uploadHeaders.get(file.getName()).get("X-app-prefix"));
        assertFalse(file.exists());
        // the remote config of the same run changed the settings it names
        assertEquals(120000, controller.config.tmSampleMotionMs.value);
        assertEquals(7, controller.config.holdDays.value);
    }

    @Test
    public void networkRunStartsNoFurtherRun() throws Exception {
        adapterPosts(true);
        // the start's network runs
        for (int i = 0; i < 100 && server.configRequests.get() < 2; i++)
            Thread.sleep(100);
        Thread.sleep(500);
        int requests = server.configRequests.get();

        assertEquals(ListenableWorker.Result.success(), runUploadWorker(0));
        Thread.sleep(1000);

        // the config it applied started no further run
        assertEquals(requests + 1, server.configRequests.get());
    }

    @Test
    public void uploadWorkerResultFollowsTheUploadOutcome() throws Exception {
        NetCheckController controller = NetCheckController.instance;
        controller.config.active.value = true;
        controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.WORKER);
        File file = controller.sampleManager.currentFile;
        controller.sampleManager.closeFile();

        // refused (no such path): given up
        controller.config.urlUploadAws.value = server.url() + "/nowhere";
        assertEquals(ListenableWorker.Result.failure(), runUploadWorker(0));
        // no server there: tried again, the file kept
        controller.config.urlUploadAws.value = "http://127.0.0.1:1/upload";
        assertEquals(ListenableWorker.Result.retry(), runUploadWorker(1));
        assertTrue(file.exists());
        // after five attempts: given up without a run
        assertEquals(ListenableWorker.Result.failure(), runUploadWorker(5));
        // disabled: given up
        controller.config.active.value = false;
        assertEquals(ListenableWorker.Result.failure(), runUploadWorker(0));
    }
}
