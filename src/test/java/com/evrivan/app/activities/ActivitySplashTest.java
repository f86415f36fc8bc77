package com.evrivan.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.adapters.CategoryRow;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.ChannelCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts the app at its launcher screen, behind the server key check. */
    private ActivitySplash startSplash(boolean tv, String data) throws Exception {
        server = ApiServer.start(data);
        Host.reportDevice(tv);
        Host.pointAt(server);
        Host.startFirebase();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Host.beginBehindTheKeyCheck(splash, server);
        return splash;
    }

    private static Intent nextActivity(ActivitySplash splash) {
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRegistersLoadsTheConfigAndOpensTheMainScreen() throws Exception {
        ActivitySplash splash = startSplash(false, ApiServer.DATA);
        Intent next = nextActivity(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SharedPreferences settings = prefs("com.evrivan.app_shared_preferences");
        assertFalse(settings.getString("install_token", "").isEmpty());
        assertEquals(settings.getString("install_token", ""), ApiSettings.installToken);
        assertTrue(settings.getBoolean("version_check_passed", false));
        assertEquals("firebase", settings.getString("providers", ""));
        assertTrue(settings.getString("privacy_policy", "").contains("favourites on this device"));
        assertEquals("admob", prefs("com.evrivan.app_ads_preferences").getString("ad_type", ""));

        // on a phone the main screen pages through Recent, Category and Favorite
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertNull(main.findViewById(R.id.tv_category_list));
    }

    @Test
    public void onATelevisionTheMainScreenBrowsesCategories() throws Exception {
        Intent next = nextActivity(startSplash(true, ApiServer.DATA));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.idleUntil(() -> main.categoryAdapter.items.size() == 5);
        List<String> rows = new ArrayList<>();
        for (Object row : main.categoryAdapter.items) rows.add(((CategoryRow) row).name);
        assertEquals(List.of("Recent", "Favorite", "News", "Sports", "Music"), rows);
        assertNull(main.findViewById(R.id.viewpager));
    }

    @Test
    public void aRefusedRegistrationShowsTheDeviceIdAndGoesNoFurther() throws Exception {
        Path data = Files.createTempFile("api-data", ".json");
        Files.writeString(data, Files.readString(Path.of(ApiServer.DATA), StandardCharsets.UTF_8)
                .replace("\"allow_soft_registration\": true", "\"allow_soft_registration\": false"));
        ActivitySplash splash = startSplash(false, data.toString());

        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("attestation required", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(prefs("com.evrivan.app_shared_preferences").getString("install_token", "").isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
