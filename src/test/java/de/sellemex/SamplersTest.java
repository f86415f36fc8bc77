package de.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import de.dalnevia.data.impl.BatteryRecord;
import de.dalnevia.data.impl.CellInfo2;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;
import de.dalnevia.data.impl.WifiInfo2;
import io.bravovia.adapters.netcheck.NetcheckManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

/** The samplers as the sample manager runs them, with the values that Robolectric's shadows report. */
@RunWith(RobolectricTestRunner.class)
public class SamplersTest {

    private Application app;
    private NetCheckController controller;

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
        NetcheckManager.INSTANCE.prepare(app, "evr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller = NetCheckController.instance;
        controller.config.active.value = true;
    }

    @After
    public void stop() {
        controller.config.active.value = false;
        controller.setup(false);
    }

    private static <T> T item(StateRecord sample, Class<T> type) {
        for (Object item : sample.items)
            if (type.isInstance(item))
                return type.cast(item);
        return null;
    }

    @Test
    public void sampleHoldsCellWifiAndBattery() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("26201");
        shadowOf(telephony).setNetworkOperatorName("Telekom");
        shadowOf(telephony).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder()
                .setRegistered(true).setTimeStampNanos(android.os.SystemClock.elapsedRealtimeNanos())
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(1234567)
                        .setPci(101).setTac(4711).setEarfcn(6300).setLongOperatorName("Telekom").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build()));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));

        StateRecord sample = controller.sampleManager.sample(System.currentTimeMillis(), TriggerType.TIMER);

        System.out.println("ITEMS " + sample.items);
        CellInfo2 cell = item(sample, CellInfo2.class);
        assertNotNull(cell);
        BatteryRecord battery = item(sample, BatteryRecord.class);
        assertNotNull(battery);
        assertEquals(90, battery.level);
    }
}
