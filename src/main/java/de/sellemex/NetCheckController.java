package de.sellemex;

import android.telephony.ServiceState;

import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.h10;
import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.CallType;
import de.dalnevia.data.impl.TriggerType;
import de.garrotec.wrk.NCmqFileUploadWorker;
import de.garrotec.wrk.NCmqPerformanceWorker;
import de.garrotec.wrk.NCmqTlsLatencyWorker;
import de.garrotec.wrk.NCmqTracerouteWorker;
import de.garrotec.wrk.NCmqThroughputWorker;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

import unnamed.MeasurementSettings;

/**
 * The SDK's controller: holds its settings and the component classes the app gave it, starts and
 * stops the tracking as the settings say, takes the samples through its sample manager, and in its
 * network run loads the remote config and uploads the closed record files.
 */
public final class NetCheckController {
    private static final String TAG = "MCsrvCtrl";
    public static final String FILE_SUFFIX = ".bin";

    public static volatile NetCheckController instance;
    /** While a call goes on, every check takes a sample. */
    public static volatile boolean monitorWindow;

    /** The component classes the app gave the SDK. */
    public static final class Components {
        public Class serviceClass;
        public Class receiverClass;
        public Class jobServiceClass;
    }

    public final String clientId;
    public final String appPrefix;
    public final MeasurementSettings config;
    public final Components csiConfig = new Components();
    public final Components activityService = new Components();
    public final SampleManager sampleManager;
    public final RadioState radioState = new RadioState();
    public volatile Thread loopThread;
    public volatile Thread startThread;
    /** The calls that the call monitor tracks. */
    public TypedList serviceClass = new TypedList(Object.class);
    /** The geofence name that goes into the next samples. */
    public volatile String pendingTag;

    public NetCheckController(String clientId, String appPrefix, Class mainClass, Class activityClass, Class jobClass) {
        this.clientId = clientId;
        this.appPrefix = appPrefix;
        csiConfig.serviceClass = mainClass;
        csiConfig.receiverClass = mainClass;
        csiConfig.jobServiceClass = jobClass;
        activityService.serviceClass = activityClass;
        config = new MeasurementSettings();
        sampleManager = new SampleManager(this);
        monitorState = new SignalMonitor(this);
        config.registry.configListeners.add(new TaggedValue(1, this));
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void scheduleMonitorWindow(boolean open) {
        monitorWindow = open;
    }

    /** The client, the app prefix, the SDK version and the device id of an upload. */
    public static void addUploadHeaders(h10 upload, File file) {
        NetCheckController c = instance;
        upload.headers.put("X-Client-Id", c.clientId);
        upload.headers.put("X-App-Prefix", c.appPrefix);
        upload.headers.put("X-Sdk-Version", p4.sdkVersion);
        upload.headers.put("X-Device-Id", c.getId());
        upload.headers.put("X-File-Time", Long.toString(file.lastModified()));
    }

    public boolean isActive() {
        return config.active.value;
    }

    public boolean isNetcheckEnabled() {
        return isActive();
    }

    public boolean isNetcheckDisabled() {
        return !isActive();
    }

    /** The device id that the record files and uploads carry. */
    public String getId() {
        if (FileUtils.isEmpty((String) config.int1AdUuidVal.value))
            readAdvertisingId();
        return (String) config.int1AdUuidVal.value;
    }

    /** Milliseconds since the last network run; Long.MAX_VALUE before the first. */
    public long getTimeSinceLastRun() {
        long last = config.int1TmSendResult.value;
        return last == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() - last;
    }

    public boolean shouldRun() {
        return isActive() && config.online.value && getTimeSinceLastRun() > 0;
    }

    public String buildFileName(long time) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date(time));
        return new File(p4.l(), appPrefix + "_" + stamp + FILE_SUFFIX).getPath();
    }

    /** Takes the advertising id (or, without one, a random id) as device id for a day. */
    public void readAdvertisingId() {
        String id = null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(p4.b_3);
            if (!info.isLimitAdTrackingEnabled())
                id = info.getId();
        } catch (Throwable t) {
            Log2.debugObject("no advertising id: " + t, TAG);
        }
        if (id == null)
            id = FileUtils.isEmpty((String) config.int1AdUuidVal.value) ? UUID.randomUUID().toString() : (String) config.int1AdUuidVal.value;
        config.int1AdUuidVal.value = id;
        config.int1AdUuidTm.value = System.currentTimeMillis() + 24 * 3600_000L;
        config.clearPreferences();
    }

    public boolean isSampleDue(long now) {
        return monitorWindow || now - sampleManager.lastSampleTime >= config.tmSampleMotionMs.value;
    }

    public void startSample(long time, TriggerType trigger) {
        if (!isActive())
            return;
        long at = time < 0 ? System.currentTimeMillis() : time;
        // a sampler that asks for a sample while one is taken (a geofence entered) gets it right after
        if (Thread.holdsLock(sampleManager))
            CoroutineContexts.dispatch(() -> sampleManager.sample(at, trigger));
        else
            sampleManager.sample(at, trigger);
    }

    public void checkAndSample() {
        if (isActive() && isSampleDue(System.currentTimeMillis()))
            startSample(-1, TriggerType.TIMER);
    }

    public void onCallFinished(long time) {
        startSample(time, TriggerType.TIMER);
    }

    /**
     * Applies the settings: while active, the sample manager runs and the tracking is scheduled
     * unless its loop already runs (so applying the remote config starts no network run);
     * otherwise the tracking loop ends, its work is cancelled, and the server learns of it.
     */
    public synchronized void setup(boolean changed) {
        WorkManager work = BuildFlags.useWorkManager ? WorkManager.getInstance(p4.b_3) : null;
        if (isActive()) {
            startThread = null;
            sampleManager.activate();
            if (work != null && loopThread == null) {
                // on start (no tracking loop yet), not on each settings update, as on boot: the tasks,
                // then the periodic sample, the latency, TLS-latency and traceroute work, and the
                // first performance test
                new BootReceiver() {}.onReceive(p4.b_3, new Intent(Intent.ACTION_BOOT_COMPLETED));
            } else if (loopThread == null) {
                MeasurementService.startService(StartTrigger.START_SIMPLE);
                AlarmReceiver.startAlarmRestartAuto();
            }
        } else {
            Thread loop = loopThread;
            loopThread = null;
            if (loop != null)
                loop.interrupt();
            else
                sampleManager.stop();
            if (work != null)
                work.cancelUniqueWork("NCWork");
            else
                MeasurementService.stopService(StartTrigger.START_SIMPLE);
            if (changed && config.online.value && startThread == null) {
                startThread = new TrackingThread(this, 0);
                startThread.start();
            }
        }
    }

    /** Uploads the closed record files once a network is there. */
    public void scheduleUpload() {
        if (BuildFlags.useWorkManager)
            WorkManager.getInstance(p4.b_3).enqueueUniqueWork("NCFileUpload", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(NCmqFileUploadWorker.class).setConstraints(
                            new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build());
    }

    /**
     * The network run: loads the remote config, then uploads the closed record files, deleting
     * those sent and those older than the hold time.
     */
    public UploadState doRun() {
        if (!isActive() || !config.online.value)
            return UploadState.DISABLED;
        if (config.int1ConfigLoad.value && !config.int1ConfigBlck.value)
            loadConfig();
        UploadState state = UploadState.SUCCESS;
        File current;
        File[] files;
        // listed under the sample manager's lock, so that a file it opens meanwhile is not sent
        synchronized (sampleManager) {
            current = sampleManager.currentFile;
            files = p4.l().listFiles((dir, name) -> name.endsWith(FILE_SUFFIX));
        }
        long oldest = System.currentTimeMillis() - config.holdDays.value * 86400_000L;
        for (File file : files == null ? new File[0] : files) {
            if (file.equals(current))
                continue;
            if (file.lastModified() < oldest) {
                file.delete();
                continue;
            }
            if (state != UploadState.SUCCESS)
                continue;
            UploadStatus status;
            try {
                h10 upload = new h10(new URL((String) config.urlUploadAws.value));
                addUploadHeaders(upload, file);
                upload.f = file.getName();
                upload.g = new FileInputStream(file);
                status = upload.p();
            } catch (Throwable t) {
                Log2.error(TAG, t);
                return UploadState.FAILED;
            }
            Log2.debug(TAG, "%s upload finished: %s", file.getName(), status);
            if (status.isSuccess())
                file.delete();
            else
                state = status.ordinal() < UploadStatus.SERVER_ERROR.ordinal() ? UploadState.FAILED : UploadState.RETRY;
        }
        config.int1TmSendResult.value = System.currentTimeMillis();
        config.clearPreferences();
        return state;
    }

    /** Applies each setting that the config document names (by its name) and passes it on. */
    public void loadConfig() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) config.urlCnfAws.value).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("X-Client-Id", clientId);
            connection.setRequestProperty("X-App-Prefix", appPrefix);
            if (connection.getResponseCode() != 200) {
                Log2.warningFormat(TAG, "config: HTTP %d", connection.getResponseCode());
                return;
            }
            JSONObject json;
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                json = new JSONObject(in.useDelimiter("\\A").hasNext() ? in.next() : "{}");
            }
            TypedList items = config.registry.stateListeners;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                for (int i = 0; i < items.size; i++) {
                    PreferenceItem item = (PreferenceItem) items.elements[i];
                    if (item.key != null && key.equals(item.getDisplayName())) {
                        try {
                            item.loadFrom(json.getString(key));
                        } catch (FormattedException e) {
                            Log2.warningMessage(TAG, e.buildMessage());
                        }
                    }
                }
            }
            config.clearPreferences();
            config.registry.dispatchUpdates();
        } catch (Throwable t) {
            Log2.warning(TAG, t);
        }
    }

    // Active tests: performance (speed) test, latency and traceroute scheduling

    /** The time of the next performance test; Long.MAX_VALUE while none is set. */
    public long getPerformanceTestTime() {
        return config.int1TmPerfTest.value;
    }

    /** Sets the time of the next performance test and queues the performance worker for then. */
    public void setPerformanceTestTime(long time) {
        config.int1TmPerfTest.value = time;
        config.clearPreferences();
        checkJobSchedule(time - System.currentTimeMillis());
    }

    public void setLastPerformanceTime(long time) {
        config.int1TmPerfLastExe.value = time;
        config.clearPreferences();
    }

    /** The latency servers that the settings name. */
    public ArrayList<String> collectServerUrls() {
        ArrayList<String> servers = new ArrayList<>();
        for (PathHolder server : new PathHolder[]{config.pingServer1, config.pingServer2, config.pingServer3,
                config.pingServer4, config.pingServer5, config.pingServer6})
            if (!FileUtils.isBlank(server.a()))
                servers.add(server.a().trim());
        return servers;
    }

    /** Whether the performance test may run. */
    public boolean isServiceEnabled() {
        return isActive() && config.performanceTestActiveV3.value;
    }

    /** How long a due performance test may wait for its worker before a boot queues it again. */
    public long getNextCheckTime() {
        return config.performanceTestWaitConn.value;
    }

    /** Queues the performance worker to run after the given delay (ms). */
    public void checkJobSchedule(long delay) {
        if (BuildFlags.useWorkManager)
            WorkManager.getInstance(p4.b_3).enqueueUniqueWork("NCmqPerformanceWorker", ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(NCmqPerformanceWorker.class)
                            .setInitialDelay(Math.max(0, delay), TimeUnit.MILLISECONDS).build());
    }

    /** Cancels the TLS latency work queued with other intervals than the settings now hold. */
    public static void cancelStaleTlsWork() {
        cancelStaleWork("NCmqTlsLatencyWorker", NCmqTlsLatencyWorker.buildRequest().getTags());
    }

    /** Cancels the traceroute work queued with other intervals than the settings now hold. */
    public static void cancelStaleTracerouteWork() {
        cancelStaleWork("NCmqTracerouteWorker", NCmqTracerouteWorker.buildRequest().getTags());
    }

    private static void cancelStaleWork(String name, Set<String> tags) {
        WorkManager work = WorkManager.getInstance(p4.b_3);
        try {
            for (WorkInfo info : work.getWorkInfosForUniqueWork(name).get())
                if (!info.getTags().containsAll(tags))
                    work.cancelUniqueWork(name);
        } catch (Exception e) {
            Log2.warning(TAG, e);
        }
    }

    // Samplers: the state they share through the controller

    /** The coverage and call state that the cell and call samplers keep. */
    public final SignalMonitor monitorState;
    /** The fallback location last reported, so that it is reported once. */
    public volatile android.location.Location previousLocation;

    /** The location that a sample holds: the best candidate for the next one. */
    public void onLocationChanged(android.location.Location location) {
        SysStateMonitor.INSTANCE.lastLocation = location;
    }

    /** Whether the serving LTE cell has an NR secondary cell (5G NSA) as last seen; null before. */
    public static Boolean getRecentMonitorResult() {
        return instance == null ? null : instance.monitorState.boostSent;
    }

    /** A SIM's service state: kept per slot; a change of the state takes a sample. */
    public static void onServiceStateChanged(ServiceState state, int slot) {
        NetCheckController controller = instance;
        if (controller == null || state == null)
            return;
        SignalMonitor monitor = controller.monitorState;
        ServiceState previous = monitor.slotServiceStates[slot];
        monitor.slotServiceStates[slot] = state;
        monitor.slotStamps[slot] = System.currentTimeMillis();
        if (previous != null && previous.getState() != state.getState())
            controller.startSample(-1, TriggerType.NF_SERVICE);
    }

    /** While a call goes on, the throughput worker flushes the traffic counts; otherwise it stops. */
    public static void setThroughputActive(CallType callType) {
        if (!BuildFlags.useWorkManager || !isInitialized())
            return;
        WorkManager work = WorkManager.getInstance(p4.b_3);
        if (callType == CallType.NONE || callType == CallType.UNKNOWN)
            work.cancelUniqueWork("NCthroughputWork");
        else
            work.enqueueUniquePeriodicWork("NCthroughputWork", ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(NCmqThroughputWorker.class, 15, TimeUnit.MINUTES).build());
    }

    /** The screen sampler's view of the screen: while it is on, the latency probes wait. */
    public void applyMonitoringState(boolean screenOn) {
        SysStateMonitor.INSTANCE.screenOn = screenOn;
    }
}
