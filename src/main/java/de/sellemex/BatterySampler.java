/*
 * Samples battery state into each state record. Each stAddSample call reads health, plug source,
 * charge level and charge status from the sticky battery broadcast, then adds the power-save flag.
 * It builds one BatteryRecord, keeps it in lastSnapshot and attaches it to the given sample
 * through SysStateMonitor.addSampleTo. start and stop do nothing.
 */
package de.sellemex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.*;

/**
 * Battery Samples Provider
 *
 * Singleton which writes and provides battery related samples
 *
 */
public final class BatterySampler extends SilentStateListener implements CallSampleSink {
    public static final BatterySampler INSTANCE = new BatterySampler();

    /**
     * Replaced on every stAddSample call, so it always holds the most recent reading.
     */
    public BatteryRecord lastSnapshot;

    /**
     * Adds current status of battery and energy saving mode to a sample
     */
    @Override
    public void stAddSample(SysStateMonitor mon, StateRecord sample) {
        // Registering a null receiver for BATTERY_CHANGED returns the last sticky broadcast
        // without subscribing. It can be null, and every block below then leaves its value unset.
        Intent full = p4.b_3.registerReceiver(null,
                new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        BatteryHealth hlth = null;
        if (full != null) {
            BatteryHealth[] healths = BatteryHealth.values();
            int code = full.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            // Code 1 maps to index 0. Codes outside 1..length, including the -1 default, leave
            // health null.
            if (code > 0 && code <= healths.length) {
                hlth = healths[code - 1];
            }
        }
        PowerSource pwsrc = null;
        if (full != null) {
            int code = full.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Plug codes other than AC, USB and wireless, including the -1 default, leave the
            // source null.
            if (code == BatteryManager.BATTERY_PLUGGED_AC) {
                pwsrc = PowerSource.AC;
            } else if (code == BatteryManager.BATTERY_PLUGGED_USB) {
                pwsrc = PowerSource.USB;
            } else if (code == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                pwsrc = PowerSource.WIRELESS;
            }
        }
        // level in percent, Short.MIN_VALUE if unknown
        short lvl = Short.MIN_VALUE;
        if (full != null) {
            int level = full.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = full.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0) {
                // Integer division truncates, e.g. level 33 with scale 70 gives 3300 / 70 = 47.
                lvl = (short) (level * 100 / scale);
            }
        }
        BatteryCharge stat = null;
        if (full != null) {
            BatteryCharge[] states = BatteryCharge.values();
            int code = full.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (code > 0 && code <= states.length) {
                stat = states[code - 1];
            }
        }
        // When no status code maps but the level reads 100 and a power source was found, the
        // battery is reported as FULL.
        if (stat == null && lvl == 100 && pwsrc != null) {
            stat = BatteryCharge.FULL;
        }

        // The PowerManager is looked up once and kept in a static field for later calls.
        if (p4.d == null) {
            p4.d = (PowerManager) p4.b_3.
                    getSystemService(Context.POWER_SERVICE);
        }
        boolean savemode = p4.d.isPowerSaveMode();
        lastSnapshot = new BatteryRecord(lvl, stat, hlth, pwsrc, savemode);
        SysStateMonitor.addSampleTo(sample, lastSnapshot);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}
}
