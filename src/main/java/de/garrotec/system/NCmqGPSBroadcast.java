package de.garrotec.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationResult;

import de.sellemex.Log2;
import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import de.sellemex.PortalSampler;
import de.sellemex.SampleManager;
import de.sellemex.SysStateMonitor;
import de.dalnevia.data.impl.TriggerType;

/**
 * Handles background location updates: stores the last location, starts a location sample, then
 * may run or reschedule a latency boost probe.
 */
public class NCmqGPSBroadcast extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context p1, final Intent p2) {
        String o = "NCmqGPSBroadcast";
        Log2.debugObject("New location received...", o);
        NcmqServer.getInstance();
        Log2.debugObject("getInstance() passed...", o);
        if (p2 != null) {
            // Only this action is processed; any other action is just logged.
            o = "com.google.android.gms.location.sample.backgroundlocationupdates.LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES";
            if (o.equals(p2.getAction())) {
                final LocationResult extractResult = LocationResult.extractResult(p2);
                final StringBuilder sb = new StringBuilder("Location result: ");
                sb.append(extractResult);
                Log2.debugObject(sb.toString(), "NCmqGPSBroadcast");
                if (extractResult != null) {
                    final SysStateMonitor instance = SysStateMonitor.INSTANCE;
                    // Stored before the controller check, so the location is kept even when the
                    // controller is not initialized.
                    instance.lastLocation = extractResult.getLastLocation();
                    if (NetCheckController.isInitialized()) {
                        final NetCheckController instance2 = NetCheckController.instance;
                        // Without background sampling, the running sample manager is stopped
                        // before the location sample starts.
                        if (!instance2.config.capSampleBg.value) {
                            final SampleManager sampleManager = instance2.sampleManager;
                            if (sampleManager != null) {
                                sampleManager.stop();
                            }
                        }
                        NetCheckController.instance.startSample(-1L, TriggerType.LOCATION);
                        final NetCheckController instance3 = NetCheckController.instance;
                        // A latency boost is considered only when no sample is due.
                        if (!instance3.isSampleDue(instance3.config.performanceTestWaitConn.value)) {
                            final NetCheckController instance4 = NetCheckController.instance;
                            instance4.getClass();
                            Log2.debugObject("checkLatencyBoost()", "MCsrvCtrl");
                            final long boostTime = instance4.config.int1LatencyBoost.value;
                            // Boost needs latency and boost enabled and a boost time that is set
                            // (not a MIN/MAX sentinel) and already in the past.
                            if (NetCheckController.instance.config.latency.value && instance4.config.latencyBoost.value && boostTime != Long.MIN_VALUE && boostTime != Long.MAX_VALUE && boostTime < System.currentTimeMillis()) {
                                try {
                                    if (!NetCheckController.isInitialized()) {
                                        return;
                                    }
                                    final long lastExecTime = instance4.config.int1LatencyExec.value;
                                    final short timespan = instance4.config.latencyExecTimespan.value;
                                    int n;
                                    // Timespan in minutes is accepted only in 1..59; otherwise 5,
                                    // so 0 or 60 give 5 minutes (300000 ms).
                                    if (timespan < 60 && timespan > 0) {
                                        n = timespan;
                                    }
                                    else {
                                        n = 5;
                                    }
                                    // The probe runs if it never ran or its last run is at least
                                    // the timespan ago; the next boost is then pushed out by
                                    // latencyBoostDelay, and delays under one minute become one
                                    // hour (30000 -> 3600000 ms).
                                    if (lastExecTime == Long.MAX_VALUE || lastExecTime == Long.MIN_VALUE || System.currentTimeMillis() - lastExecTime >= n * 60000L) {
                                        final long n2 = System.currentTimeMillis() + ((instance4.config.latencyBoostDelay.value < 60000L) ? 3600000L : instance4.config.latencyBoostDelay.value);
                                        instance4.config.int1LatencyBoost.value = n2;
                                        instance4.config.clearPreferences();
                                        Log2.debugObject("latency boost time set to " + n2, "MCsrvCtrl");
                                        Log2.debugObject("Start latency boost test!", "MCsrvCtrl");
                                        PortalSampler.toolSampler.runLatencyProbe(false);
                                        return;
                                    }
                                    // Too soon since the last run: retry after the timespan, e.g.
                                    // 5 minutes gives now + 300000.
                                    final long n3 = System.currentTimeMillis() + n * 60000L;
                                    instance4.config.int1LatencyBoost.value = n3;
                                    instance4.config.clearPreferences();
                                    Log2.debugObject("latency boost time set to " + n3, "MCsrvCtrl");
                                }
                                catch (final Exception ex) {
                                    Log2.debugObject("Issue while starting latency boost test!", "MCsrvCtrl");
                                    Log2.debugObject(ex.getLocalizedMessage(), "MCsrvCtrl");
                                }
                            }
                        }
                    }
                }
            }
            else {
                final StringBuilder sb2 = new StringBuilder("Action is not ");
                sb2.append((String)o);
                sb2.append(", it's ");
                sb2.append(p2.getAction());
                Log2.debugObject(sb2.toString(), "NCmqGPSBroadcast");
            }
        }
        else {
            Log2.debugObject("Intent is null...", "NCmqGPSBroadcast");
        }
    }
}
