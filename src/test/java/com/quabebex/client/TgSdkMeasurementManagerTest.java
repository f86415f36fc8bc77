package com.quabebex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Quabebex measurement as the Bravovia adapter asks for it on an activity resume
 * (executeMeasurement with the trigger's ordinal and its success and error callbacks): the fix and
 * the cells go out as JSON; without the location permission or a fix, the error callback gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class TgSdkMeasurementManagerTest {

    private Application app;
    private final List<String> results = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowFusedLocation.current = fix(52.5163, 13.3777);
        ShadowFusedLocation.lastKnown = null;
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder()
                .setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(1234567)
                        .setPci(101).setTac(4711).setEarfcn(6300).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build())
                .build()));
    }

    @Test
    public void aMeasurementCarriesTheFixAndTheCells() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        measure(TgSdkLocationTrigger.CURRENT_LOCATION);

        assertTrue(errors.isEmpty());
        JSONObject measurement = new JSONObject(results.get(0));
        assertEquals("CURRENT_LOCATION", measurement.getString("Trigger"));
        assertEquals(52.5163, measurement.getDouble("Latitude"), 1e-9);
        JSONArray cells = measurement.getJSONArray("Cells");
        assertEquals(1, cells.length());
        JSONObject cell = cells.getJSONObject(0);
        assertEquals("Lte", cell.getString("type"));
        assertTrue(cell.getBoolean("IsRegistered"));
        JSONObject details = cell.getJSONObject("Details");
        assertEquals(1234567, details.getInt("ci"));
        assertEquals(262, details.getInt("mcc"));
        assertEquals(-95, details.getInt("rsrp"));
    }

    @Test
    public void withoutPermissionOrFixTheErrorCallbackGetsIt() {
        measure(TgSdkLocationTrigger.CURRENT_LOCATION);
        assertTrue(errors.get(0) instanceof SecurityException);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        measure(TgSdkLocationTrigger.LAST_KNOWN_LOCATION);

        assertEquals(2, errors.size());
        assertTrue(errors.get(1).getMessage().startsWith("No last known location"));
        assertTrue(results.isEmpty());
    }

    private void measure(TgSdkLocationTrigger trigger) {
        new TgSdkMeasurementManager(app).executeMeasurement(trigger.ordinal(), result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            errors.add(error);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.FUSED_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
