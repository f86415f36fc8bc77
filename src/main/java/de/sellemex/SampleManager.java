package de.sellemex;

import android.app.ActivityManager;

import de.dalnevia.data.impl.ProcessImportance;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;

/**
 * Takes the state samples: each registered listener prepares, adds its part to the new
 * StateRecord (at most a second each) and finishes, then the sample goes into the current record
 * file with the entries pending. A file spans at most an hour; the closed files are uploaded.
 */
public final class SampleManager {
    private static final String TAG = "MCsrvSmpl";
    public static final long FILE_SPAN_MS = 3600_000L;

    public final NetCheckController owner;
    public final TypedList listeners = new TypedList(SampleListener.class);
    /** Records (such as log entries) written with the next sample. */
    public final TypedList pending = new TypedList(Node.class);
    public final SysStateMonitor sampler = SysStateMonitor.INSTANCE;
    public BinaryDataFile file;
    public File currentFile;
    public long fileStart;
    public long lastSampleTime;
    public boolean active;
    public final GeofenceData geofenceData = new GeofenceData();

    /** The local geofences of the settings, and those registered with the platform's geofencing. */
    public static final class GeofenceData {
        public final ArrayList<GeoFence> geofences = new ArrayList<>();
        public final ArrayList<Object> pendingGeofences = new ArrayList<>();

        /** Takes the geofences of a JSON array of sites; a site that does not parse is left out. */
        public void load(Object sites) {
            geofences.clear();
            try {
                JSONArray array = new JSONArray((String) sites);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        geofences.add(new GeoFence(array.getJSONObject(i)));
                    } catch (Exception e) {
                        Log2.warning(TAG, e);
                    }
                }
            } catch (Exception e) {
                Log2.warning(TAG, e);
            }
        }
    }

    public SampleManager(NetCheckController owner) {
        this.owner = owner;
    }

    public synchronized void activate() {
        if (active)
            return;
        if (listeners.isEmpty()) {
            listeners.add(sampler);
            listeners.add(ActivityMonitor.INSTANCE);
            listeners.add(new de.garrotec.system.CallStateMonitor());
            // the results of the active tests
            listeners.add(PerformanceTestScheduler.INSTANCE);
            listeners.add(PortalSampler.toolSampler);
            listeners.add(PortalSampler.trainSampler);
            listeners.add(SpeedTestRecorder.INSTANCE);
            // the samplers that fill a state sample
            listeners.add(BatterySampler.INSTANCE);
            listeners.add(new CellSignalMonitor());
            listeners.add(new SensorSampler());
            listeners.add(new TrafficSampler());
            listeners.add(new ScreenSampler());
            listeners.add(new CallStateMonitor());
            listeners.add(ThroughputSampleFlusher.INSTANCE);
            listeners.add(new LocationSampler());
            listeners.add(new WifiStateSampler());
            geofenceData.load(owner.config.locations.value);
            Log2.addListener(new EventRelay(owner));
        }
        for (int i = 0; i < listeners.size; i++)
            ((SampleListener) listeners.elements[i]).start();
        active = true;
    }

    public synchronized void stop() {
        if (!active)
            return;
        closeFile();
        for (int i = 0; i < listeners.size; i++)
            ((SampleListener) listeners.elements[i]).stop();
        active = false;
    }

    /** Takes one sample at the given time and writes it. */
    public synchronized StateRecord sample(final long time, TriggerType trigger) {
        activate();
        lastSampleTime = time;
        for (int i = 0; i < listeners.size; i++)
            ((SampleListener) listeners.elements[i]).stPrepare();
        CellStateListener2 phone = sampler.phoneListener;
        ActivityMonitor activity = ActivityMonitor.INSTANCE;
        final StateRecord record = new StateRecord(time, trigger, phone.serviceStateType, activity.activityAt(time),
                activity.confidence, phone.callState, phone.dataActivity, phone.dataConnectionState, phone.isRoaming(),
                Connectivity.getWifiState(), owner.pendingTag, owner.monitorState.callType, importance());
        for (int i = 0; i < listeners.size; i++) {
            final SampleListener listener = (SampleListener) listeners.elements[i];
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                        TimeoutKt.withTimeoutOrNull(1000L, new AddSampleCoroutine(listener, sampler, record), done));
            } catch (Throwable t) {
                Log2.warning(TAG, t);
            }
        }
        for (int i = 0; i < listeners.size; i++)
            ((SampleListener) listeners.elements[i]).stSampleFinish(!record.items.isEmpty());
        write(record, time);
        return record;
    }

    /** The ActivityManager importance codes of ProcessImportance's constants, in their order. */
    private static final int[] IMPORTANCE_CODES = {100, 125, 325, 200, 230, 350, 300, 400, 1000};

    /** How important this process is to the system now. */
    public static ProcessImportance importance() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        for (int i = 0; i < IMPORTANCE_CODES.length; i++)
            if (IMPORTANCE_CODES[i] == info.importance)
                return ProcessImportance.values()[i];
        return ProcessImportance.UNKNOWN;
    }

    /** No sample this round: the listeners learn of it and the pending entries are written. */
    public synchronized void flush() {
        for (int i = 0; i < listeners.size; i++)
            ((SampleListener) listeners.elements[i]).stNoSample();
        write(null, System.currentTimeMillis());
    }

    public synchronized void write(Node record, long time) {
        try {
            if (file != null && time - fileStart >= FILE_SPAN_MS)
                closeFile();
            if (file == null)
                openFile(time);
            synchronized (pending) {
                for (int i = 0; i < pending.size; i++)
                    file.writeDataStructure((Node) pending.elements[i]);
                pending.clear(false);
            }
            file.writeDataStructure(record);
            file.out.flush();
        } catch (Throwable t) {
            Log2.error(TAG, t);
        }
    }

    /** Starts a record file: the header, then the session (app prefix, device id, start time). */
    public void openFile(long time) throws Exception {
        File target = new File(owner.buildFileName(time));
        BinaryDataFile out = new BinaryDataFile(0);
        out.out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(target), 10000));
        out.writeAsciiString(PacketSection.HEADER, "GARROTEC");
        out.writeAsciiString(PacketSection.ID, "binary");
        out.writeInt(PacketSection.VERSION, out.version);
        out.writeDataStructure(new SessionPacket(owner.appPrefix, owner.getId(), time));
        out.writeBoolean(PacketSection.HAS_ACNT, false);
        file = out;
        currentFile = target;
        fileStart = time;
    }

    /** Lets the listeners add their per-file records, closes the file and has it uploaded. */
    public synchronized void closeFile() {
        if (file == null)
            return;
        long end = System.currentTimeMillis();
        for (int i = 0; i < listeners.size; i++) {
            try {
                ((SampleListener) listeners.elements[i]).closingFile(file, fileStart, end);
            } catch (Throwable t) {
                Log2.warning(TAG, t);
            }
        }
        file.close();
        file = null;
        currentFile = null;
        owner.scheduleUpload();
    }
}
