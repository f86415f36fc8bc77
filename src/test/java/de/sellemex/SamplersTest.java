package de.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import de.dalnevia.data.impl.BatteryCharge;
import de.dalnevia.data.impl.BatteryRecord;
import de.dalnevia.data.impl.CallType;
import de.dalnevia.data.impl.CellInfo2;
import de.dalnevia.data.impl.LocationRecord;
import de.dalnevia.data.impl.LocationSource;
import de.dalnevia.data.impl.PowerSource;
import de.dalnevia.data.impl.SensorRecord;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.ThroughputInfo;
import de.dalnevia.data.impl.TriggerType;
import de.dalnevia.data.impl.WifiInfo2;
import de.dalnevia.data.impl.WifiScanRecord;
import de.dalnevia.data.impl.WifiState;
import de.garrotec.geo.LocationServiceReceiver;
import de.garrotec.system.NCmqGPSBroadcast;
import com.evrivan.app.Host;
import io.bravovia.adapters.netcheck.NetcheckManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The samplers as the sample manager runs them: a state sample holds the cell, Wi-Fi, battery and
 * location values that the device reports, and a missing permission leaves its part out.
 */
@RunWith(RobolectricTestRunner.class)
public class SamplersTest {

    private static final String SSID = "HomeNet";
    private static final String BSSID = "a4:2b:b0:11:22:33";

    private Application app;
    private NetCheckController controller;

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.newNetcheckProcess();
        NetcheckManager.INSTANCE.prepare(app, "evr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller = NetCheckController.instance;
        controller.config.active.value = true;

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("26201");
                shadowOf(telephony).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder()
                .setRegistered(true).setTimeStampNanos(SystemClock.elapsedRealtimeNanos())
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(1234567)
                        .setPci(101).setTac(4711).setEarfcn(6300).setLongOperatorName("Telekom").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build()));

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + SSID + "\"");
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-61);
        shadowOf(info).setLinkSpeed(300);
        shadowOf(info).setFrequency(5180);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult neighbour = new ScanResult();
        neighbour.SSID = "Cafe";
        neighbour.BSSID = "10:20:30:40:50:60";
        neighbour.level = -77;
        neighbour.frequency = 2437;
        neighbour.timestamp = SystemClock.elapsedRealtime() * 1000;
        shadowOf(wifi).setScanResults(Collections.singletonList(neighbour));
        // the external address as the probes found it a minute ago (the sample asks no server then)
        HashMap<String, Object> external = new HashMap<>();
        external.put("KEY", SSID + BSSID + null);
        external.put("EIP", "198.51.100.23");
        external.put("STIME", System.currentTimeMillis() - 60000L);
        new SerialDataFile("NCsysStateDevWifi").write(external);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void stop() {
        _COROUTINE.a.c_2 = false;
        if (_COROUTINE.a.b != null)
            _COROUTINE.a.b.cancel(null);
        if (ThroughputSampleFlusher.INSTANCE.getSampleJob() != null)
            ThroughputSampleFlusher.INSTANCE.getSampleJob().cancel(null);
        controller.config.active.value = false;
        controller.setup(false);
    }

    /** The state samples of the given trigger in the current record file. */
    private List<StateRecord> written(TriggerType type) throws Exception {
        List<StateRecord> samples = new ArrayList<>();
        BinaryDataFile in = new BinaryDataFile(controller.sampleManager.currentFile);
        try {
            for (Node node; (node = in.readDataStructure()) != null; )
                if (node instanceof StateRecord && ((StateRecord) node).type == type)
                    samples.add((StateRecord) node);
        } catch (DataException end) {
            // the end of the file
        } finally {
            in.close();
        }
        return samples;
    }

    /** The samples of the given trigger once the record file holds one, waiting up to 5 s. */
    private List<StateRecord> awaitWritten(TriggerType type) throws Exception {
        List<StateRecord> samples = written(type);
        for (int i = 0; i < 50 && samples.isEmpty(); i++) {
            Thread.sleep(100);
            samples = written(type);
        }
        return samples;
    }

    private static <T> T item(StateRecord sample, Class<T> type) {
        for (Object item : sample.items)
            if (type.isInstance(item))
                return type.cast(item);
        return null;
    }

    @Test
    public void sampleHoldsCellWifiBatteryAndLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        StateRecord sample = controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);

        CellInfo2 cell = item(sample, CellInfo2.class);
        assertEquals("262", cell.mcc);
        assertEquals("01", cell.mnc);
        assertEquals(1234567, cell.cid);
        assertEquals(4711, cell.tacLac);
        assertEquals(6300, cell.xarfcn);
        assertEquals(101, cell.ltePci);
        assertEquals("Telekom", cell.carrier);

        WifiInfo2 wifi = item(sample, WifiInfo2.class);
        assertEquals(SSID, wifi.ssid);
        assertEquals("a4:2b:b0", wifi.bssid);
        assertEquals(-61, wifi.rssi);
        assertEquals(300, wifi.linkSpeed);
        assertEquals(5180, wifi.frequency);
        assertEquals(WifiState.COMPLETED, wifi.suppState);
        assertEquals("198.51.100.0", wifi.ip4Address);
        WifiScanRecord scan = item(sample, WifiScanRecord.class);
        assertEquals("Cafe", scan.ssids[0]);
        assertEquals(-77, scan.rssis[0]);
        assertEquals(WifiState.COMPLETED, sample.wifiState);

        BatteryRecord battery = item(sample, BatteryRecord.class);
        assertEquals(90, battery.level);
        assertEquals(BatteryCharge.CHARGING, battery.charge);
        assertEquals(PowerSource.USB, battery.plugged);

        LocationRecord location = item(sample, LocationRecord.class);
        assertEquals(LocationSource.GPS, location.source);
        assertEquals(52.52f, location.lat, 1e-4f);
        assertEquals(13.405f, location.lon, 1e-4f);
        assertEquals(8, location.accuracy);
    }

    @Test
    public void anNrCellKeepsItsTwentyFourBitTrackingAreaCode() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(
                CellInfoNrBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityNrBuilder.newBuilder()
                        .setMcc("262").setMnc("01").setNci(1234567L).setTac(100000).build()).build()));

        StateRecord sample = controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);

        assertEquals(100000, item(sample, CellInfo2.class).tacLac);
    }

    @Test
    public void missingLocationPermissionLeavesCellScanAndLocationOut() {
        StateRecord sample = controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);

        assertNull(item(sample, CellInfo2.class));
        assertNull(item(sample, WifiScanRecord.class));
        assertNull(item(sample, LocationRecord.class));
        // the parts that need no permission are there
        assertNotNull(item(sample, WifiInfo2.class));
        assertNotNull(item(sample, BatteryRecord.class));
    }

    @Test
    public void sensorReadingsGoToTheirFields() {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(manager).addSensor(light);
        shadowOf(manager).addSensor(magnetic);
        SensorSampler sampler = new SensorSampler();
        StateRecord sample = new StateRecord(0L, TriggerType.TIMER, null, null, 0, null, null, null, false, null, null, null, null);

        sampler.stPrepare();
        sampler.listener.onSensorChanged(SensorEventBuilder.newBuilder(light, new float[]{320.5f}).build());
        sampler.listener.onSensorChanged(SensorEventBuilder.newBuilder(magnetic, new float[]{11f, -22f, 33f}).build());
        sampler.stAddSample(SysStateMonitor.INSTANCE, sample);

        SensorRecord sensors = item(sample, SensorRecord.class);
        assertEquals(320, sensors.light);
        assertEquals(11f, sensors.magnetX, 0f);
        assertEquals(-22f, sensors.magnetY, 0f);
        assertEquals(33f, sensors.magnetZ, 0f);
    }

    @Test
    public void fusedLocationBroadcastTakesLocationSample() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location("fused");
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Intent intent = new Intent("com.google.android.gms.location.sample.backgroundlocationupdates.LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES")
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Collections.singletonList(fix)));

        new NCmqGPSBroadcast().onReceive(app, intent);

        LocationRecord location = item(written(TriggerType.LOCATION).get(0), LocationRecord.class);
        assertEquals(LocationSource.FUSED, location.source);
        assertEquals(48.137f, location.lat, 1e-4f);
        assertEquals(11.575f, location.lon, 1e-4f);
    }

    @Test
    public void geofenceEntryTakesTaggedSampleAndStartsSampling() throws Exception {
        Parcelable fence = (Parcelable) new Geofence.Builder().setRequestId("Site_1").setCircularRegion(52.52, 13.405, 500f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        Parcel parcel = Parcel.obtain();
        fence.writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>(Collections.singletonList(parcel.marshall()));
        parcel.recycle();
        Intent intent = new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);

        new LocationServiceReceiver().onReceive(app, intent);

        assertEquals("Site_1", written(TriggerType.GEOFENCE_ENTRY).get(0).geofenceName);
        assertTrue(_COROUTINE.a.c_2 && _COROUTINE.a.b.isActive());
    }

    @Test
    public void trafficSampleHoldsTheCountsSinceThePreviousSample() {
        ShadowTrafficStats.setTotalRxBytes(2048000);
        ShadowTrafficStats.setTotalTxBytes(1024000);
        ShadowTrafficStats.setMobileRxBytes(1024000);
        ShadowTrafficStats.setMobileTxBytes(512000);
        long start = System.currentTimeMillis();
        controller.sampleManager.sample(start, TriggerType.TIMER);
        ShadowTrafficStats.setTotalRxBytes(2048000 + 512000);
        ShadowTrafficStats.setTotalTxBytes(1024000 + 102400);
        ShadowTrafficStats.setMobileRxBytes(1024000 + 204800);
        ShadowTrafficStats.setMobileTxBytes(512000 + 51200);

        StateRecord sample = controller.sampleManager.sample(start + 4000, TriggerType.TIMER);

        de.dalnevia.data.impl.TrafficRecord traffic = item(sample, de.dalnevia.data.impl.TrafficRecord.class);
        assertEquals(4, traffic.durationSec);
        assertEquals(500f, traffic.allRxKb, 0f);
        assertEquals(100f, traffic.allTxKb, 0f);
        assertEquals(200f, traffic.mobileRxKb, 0f);
        assertEquals(50f, traffic.mobileTxKb, 0f);
    }

    @Test
    public void callTypeFollowsAudioModeAndCameraAndStartsThroughput() throws Exception {
        CallStateMonitor calls = new CallStateMonitor();
        calls.start();

        new AudioModeListener(calls).onModeChanged(AudioManager.MODE_IN_COMMUNICATION);
        assertEquals(CallType.OTT_CALL, controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER).callType);
        new CameraAvailabilityCallback(calls).onCameraUnavailable("0");
        assertEquals(CallType.OTT_VIDEO_CALL, controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER).callType);

        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("NCthroughputWork").get().get(0).getState().isFinished());
        calls.stop();
    }

    @Test
    public void throughputFlushTakesThroughputSample() throws Exception {
        controller.config.maxThroughputPeriod.value = 0;
        ScreenUsageTracker.lastDelay = 0;
        controller.sampleManager.activate();

        ThroughputSampleFlusher.INSTANCE.scheduleFlush();
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, done) -> ThroughputSampleFlusher.INSTANCE.getSampleJob().join(done));

        ThroughputInfo throughput = item(written(TriggerType.THROUGHPUT).get(0), ThroughputInfo.class);
        assertTrue(throughput.duration >= 0);
        assertEquals(Connectivity.details(), throughput.network);
    }

    private static SignalStrength lteSignal(int rsrp) throws Exception {
        SignalStrength signal = new SignalStrength();
        java.lang.reflect.Field lte = SignalStrength.class.getDeclaredField("mLte");
        lte.setAccessible(true);
        lte.set(signal, CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-10).build());
        return signal;
    }

    @Test
    public void signalDropOfTenDbTakesCoverageBoostSample() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        SysStateMonitor.INSTANCE.lastLocation = fix;
        SignalStateCallback callback = new SignalStateCallback(new CellSignalMonitor(), 0);

        callback.onSignalStrengthsChanged(lteSignal(-80));
        // the monitor takes one reading a second
        for (long first = System.currentTimeMillis(); System.currentTimeMillis() - first < 1000; )
            Thread.sleep(50);
        callback.onSignalStrengthsChanged(lteSignal(-95));

        assertEquals(1, written(TriggerType.NF_BOOST_COVERAGE).size());
    }

    @Test
    public void fixesInsideAndOutsideLocalGeofenceTakeEntryAndExitSamples() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        controller.config.locations.value = "[{\"id\":\"Office\",\"longitude\":13.4051,\"latitude\":52.5201,"
                + "\"maxDistance\":300,\"expirationDate\":\"01.01.2100\"}]";

        controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);

        List<StateRecord> entries = awaitWritten(TriggerType.GEOFENCE_ENTRY);
        // one entry sample, taken after the sample that found the fence
        assertEquals(1, entries.size());
        assertEquals("Office_Local", entries.get(0).geofenceName);

        // a fix far away leaves the fence: the exit sample holds that fix
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(48.137);
        away.setLongitude(11.575);
        away.setAccuracy(5f);
        away.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, away);
        controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);
        List<StateRecord> exits = awaitWritten(TriggerType.GEOFENCE_EXIT);
        assertEquals(1, exits.size());
        assertEquals(48.137f, item(exits.get(0), LocationRecord.class).lat, 1e-4f);
    }
}
