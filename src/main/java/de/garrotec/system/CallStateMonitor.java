package de.garrotec.system;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.measurement.p4;

import de.sellemex.BaseMonitor;
import de.sellemex.CoroutineContexts;
import de.sellemex.Log2;
import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import de.sellemex.ObjectList;
import de.sellemex.PermissionType;
import de.sellemex.SerialDataFile;
import de.sellemex.SpeedTestApp;
import de.sellemex.SysStateMonitor;
import de.sellemex.TypedList;
import de.dalnevia.data.impl.CallRecord;
import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.CallState;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks calls from broadcasts and listener callbacks, keeps recent calls in
 * NetCheckController.instance.serviceClass, saves them to a file and adds a call record to the
 * matching state sample.
 */
public class CallStateMonitor extends BaseMonitor implements CallSampleSink
{
    private static final String TAG = "NCsysStateDevCall2";
    private final PhoneStateListener phoneListener;
    private final SerialDataFile file;
    private final ExecutorService singleThreadExecutor;
    /**
     * writeData and sampleTime form a pair: stAddSample writes writeData only into the sample
     * whose time equals sampleTime, then clears it.
     */
    private static volatile DataPoint writeData;
    private static volatile long sampleTime;
    private boolean callActive;
    /**
     * Call found at the last IDLE; handed to the next new entry, then cleared.
     */
    private static volatile DataPoint oldData;
    /**
     * Shared by every instance, since a manifest receiver gets a new instance per broadcast.
     */
    private static final ExecutorService SHARED_EXECUTOR = newCallExecutor();
    
    private static ExecutorService newCallExecutor() {
        // One thread with an unbounded queue keeps updates in arrival order; the idle thread ends
        // after 60 s.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new com.google.android.gms.common.util.concurrent.NamedThreadFactory("NCsysStateDevCall2"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
    
    public CallStateMonitor() {
        this.singleThreadExecutor = SHARED_EXECUTOR;
        this.phoneListener = new CallStateListener(this);
        // The SDK's data directory exists once the SDK is prepared in this process (a manifest
        // receiver may be created before that): until then no file is kept.
        this.file = p4.b_3 == null ? null : new SerialDataFile("NCsysStateDevCall2");
        // Restores calls saved before a restart and reopens the monitor window if any exist; needs
        // NetCheckController.instance to be set.
        if (this.file != null && this.file.file.exists()) {
            try {
                final Object untyped = this.file.readUntyped();
                if (untyped != null) {
                    final TypedList calls = (TypedList)untyped;
                    NetCheckController.instance.serviceClass = calls;
                    if (calls.size > 0) {
                        NetCheckController.scheduleMonitorWindow(true);
                    }
                }
            }
            catch (Exception ex) {
                Log2.debugObject("Error while reading the calls NCsysHlpSerialData file", "NCsysStateDevCall2");
            }
        }
    }
    
    public static ExecutorService getExecutor(final CallStateMonitor callStateMonitor) {
        return callStateMonitor.singleThreadExecutor;
    }
    
    public static boolean isCallActive(final CallStateMonitor callStateMonitor) {
        return callStateMonitor.callActive;
    }
    
    public static void setCallActive(final CallStateMonitor callStateMonitor) {
        callStateMonitor.callActive = true;
    }
    
    public static void onCallStateUpdate(final CallStateMonitor callStateMonitor, final long n, final int n2, final String str) {
        // drop calls older than one hour
        for (int i = NetCheckController.instance.serviceClass.size - 1; i >= 0; --i) {
            final DataPoint dataPoint = (DataPoint)NetCheckController.instance.serviceClass.elements[i];
            // The backward loop keeps removeAt from skipping entries; age counts from the later of
            // the two timestamps.
            if (System.currentTimeMillis() - Math.max(dataPoint.time, dataPoint.fallbackTime) > 3600000L) {
                NetCheckController.instance.serviceClass.removeAt(i);
            }
        }
        final ObjectList values = CallState.LOOKUP;
        CallState callState;
        // An out-of-range state index gives null, and the getClass() calls below then throw.
        if (n2 >= 0 && n2 < values.size()) {
            callState = (CallState)values.elements[n2];
        }
        else {
            callState = null;
        }
        final NetCheckController instance = NetCheckController.instance;
        String s;
        if (str == null) {
            s = "";
        }
        else {
            s = str;
        }
        Log2.debug("NCsysStateDevCall2", "%s - %s", s, callState);
        final CallState idle = CallState.IDLE;
        try {
            callState.getClass();
            if (callState == idle) {
                instance.getClass();
                NetCheckController.scheduleMonitorWindow(false);
                // Entries are marked active only when more than one call is tracked; the ending
                // number's entry stores its end time in count.
                final boolean b = NetCheckController.instance.serviceClass.size > 1;
                for (int j = 0; j < NetCheckController.instance.serviceClass.size; ++j) {
                    final DataPoint dataPoint2 = (DataPoint)NetCheckController.instance.serviceClass.elements[j];
                    dataPoint2.active = b;
                    if (dataPoint2.name.equals(s)) {
                        dataPoint2.count = n;
                    }
                }
                // Kept so the finally block skips this entry when reporting the others, and the
                // next new entry receives it.
                CallStateMonitor.oldData = findCallData(s);
                return;
            }
            final CallState offhook = CallState.OFFHOOK;
            instance.startSample(n, (callState == offhook) ? TriggerType.CALL_HOOK : TriggerType.CALL_RING);
            NetCheckController.scheduleMonitorWindow(true);
            DataPoint dataPoint3;
            if (callState == offhook) {
                dataPoint3 = findCallData(s);
            }
            else {
                dataPoint3 = null;
            }
            // Ringing always adds an entry; off-hook reuses the entry for the same number and only
            // updates fallbackTime.
            if (dataPoint3 == null) {
                final DataPoint dataPoint4 = new DataPoint(CallStateMonitor.oldData, callState == offhook, s, n);
                NetCheckController.instance.serviceClass.add(dataPoint4);
                CallStateMonitor.oldData = null;
            }
            else {
                dataPoint3.fallbackTime = n;
            }
        }
        finally {
            callState.getClass();
            if (callState == idle) {
                // On IDLE, the ending call is reported with the IDLE time first, then every other
                // tracked call with the current time, then the list is emptied.
                CallStateMonitor.writeData = CallStateMonitor.oldData;
                CallStateMonitor.sampleTime = n;
                final TriggerType timer = TriggerType.TIMER;
                instance.onCallFinished(n);
                if (!NetCheckController.instance.serviceClass.isEmpty()) {
                    for (int k = 0; k < NetCheckController.instance.serviceClass.size; ++k) {
                        final DataPoint candidate = (DataPoint)NetCheckController.instance.serviceClass.elements[k];
                        if (candidate != CallStateMonitor.oldData) {
                            CallStateMonitor.writeData = candidate;
                            CallStateMonitor.sampleTime = System.currentTimeMillis();
                            final long sampleTime = CallStateMonitor.sampleTime;
                            final TriggerType timer2 = TriggerType.TIMER;
                            instance.onCallFinished(sampleTime);
                        }
                    }
                    // Reset so no later sample matches a stale time.
                    CallStateMonitor.sampleTime = 0L;
                    NetCheckController.instance.serviceClass.clear(true);
                    instance.sampleManager.sampler.getClass();
                }
            }
            // Written after every update, including after the list is cleared, so the file follows
            // memory.
            final TypedList serviceClass = NetCheckController.instance.serviceClass;
            final SerialDataFile file = callStateMonitor.file;
            if (file != null) {
                file.write(serviceClass);
            }
        }
    }
    
    public static DataPoint findCallData(final String s) {
        if (NetCheckController.instance.serviceClass.isEmpty()) {
            return null;
        }
        for (int i = 0; i < NetCheckController.instance.serviceClass.size; ++i) {
            final DataPoint dataPoint = (DataPoint)NetCheckController.instance.serviceClass.elements[i];
            if (dataPoint.name.equals(s)) {
                return dataPoint;
            }
        }
        return null;
    }
    
    /**
     * Maps state strings to the TelephonyManager call state codes IDLE 0, RINGING 1, OFFHOOK 2;
     * anything else gives 3.
     */
    public int getStateInt(final String s) {
        switch (s) {
            case "OFFHOOK":
                return 2;
            case "IDLE":
                return 0;
            case "RINGING":
                return 1;
            default:
                return 3;
        }
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        NcmqServer.getInstance();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        try {
            final String string = intent.getExtras().getString("state");
            final String string2 = intent.getExtras().getString("incoming_number");
            intent.getExtras();
            // With call log permission, the broadcast without a number is skipped, since a second
            // broadcast carries it.
            if (string2 == null && p4.c(PermissionType.READ_CALL_LOG)) {
                Log2.debugObject("skipped empty number", "NCsysStateDevCall2");
                return;
            }
            Log2.debugObject(string, "State");
            final long currentTimeMillis = System.currentTimeMillis();
            final NetCheckController instance = NetCheckController.instance;
            final zw zw = new zw(this, string, currentTimeMillis, string2);
            // Without a controller, work goes to CoroutineContexts.dispatch instead of the call
            // executor.
            if (instance == null) {
                CoroutineContexts.dispatch(zw);
            }
            else {
                this.singleThreadExecutor.execute(zw);
            }
        }
        catch (Exception ex) {
            Log2.errorMessage("NCsysStateDevCall2", ex.getMessage());
        }
    }
    
    @Override
    public void stAddSample(final SysStateMonitor sysStateMonitor, final StateRecord stateRecord) {
        if (CallStateMonitor.writeData != null && CallStateMonitor.sampleTime == stateRecord.time) {
            final String name = (CallStateMonitor.writeData != null) ? CallStateMonitor.writeData.name : "";
            Log2.debugObject(name, "garrotec _mwrtData");
            final DataPoint data = CallStateMonitor.writeData;
            final long n = data.time;
            final String number = data.name;
            final long n2 = data.fallbackTime;
            final long count = data.count;
            final boolean b = n > 0L;
            final boolean b2 = n2 == 0L;
            short n4;
            if (SpeedTestApp.isEnabled() && number.length() > 4) {
                try {
                    // The last four digits of the number as a short, e.g. ...5678 -> 5678; a
                    // non-numeric tail gives Short.MIN_VALUE.
                    n4 = Short.parseShort(number.substring(number.length() - 4));
                }
                catch (Throwable t) {
                    n4 = Short.MIN_VALUE;
                }
            }
            else {
                n4 = Short.MIN_VALUE;
            }
            // call duration in seconds, only when both timestamps are known
            final short n3 = (n2 != 0L && count != 0L) ? (short)Math.round((count - n2) * 0.001) : Short.MIN_VALUE;
            final CallRecord record = new CallRecord(data.active, data.similar, b, b2, (n == 0L) ? 0L : n, (n2 != 0L) ? n2 : 0L, count, n3, n4);
            Log2.debugObject(record, "NCsysHlpCall");
            sysStateMonitor.getClass();
            SysStateMonitor.addSampleTo(stateRecord, record);
            CallStateMonitor.writeData = null;
        }
    }
    
    @Override
    public void start() {
        // The list is cleared only when no call is active and nothing is tracked.
        if (!this.callActive && NetCheckController.instance.serviceClass.size <= 0) {
            NetCheckController.instance.serviceClass.clear(false);
        }
    }
    
    @Override
    public void stop() {
        if (this.callActive) {
            this.callActive = false;
        }
    }
}
