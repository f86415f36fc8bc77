package com.evrivan.app.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityPaywall;
import com.evrivan.app.activities.ActivityRedirect;
import com.evrivan.app.activities.ActivitySplash;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.ChannelCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.ApiServer;

/** The gates of the start: the paywall in hard and soft mode, the version check, the redirect. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
    }

    /** Starts the app behind the server key check, the stub serving the shipped data with these replacements. */
    private Intent start(String... replacements) throws Exception {
        String json = Files.readString(Path.of(ApiServer.DATA), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) json = json.replace(replacements[i], replacements[i + 1]);
        Path data = Files.createTempFile("api-data", ".json");
        data.toFile().deleteOnExit();
        Files.writeString(data, json);
        server = ApiServer.start(data.toString());
        Host.reportDevice(false);
        Host.pointAt(server);
        Host.startFirebase();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Host.beginBehindTheKeyCheck(splash, server);
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The paywall that the main screen opened last, or null (it asks for permissions too). */
    private static Intent paywallStarted(MainActivity main) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ActivityPaywall.class.getName())) return intent;
        }
        return null;
    }

    @Test
    public void hardModeStopsAtThePaywallAndBackLeavesTheApp() throws Exception {
        Intent next = start("\"mode\": \"soft\"", "\"mode\": \"hard\"");
        assertEquals(ActivityPaywall.class.getName(), next.getComponent().getClassName());
        assertEquals("hard", next.getStringExtra("mode"));

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "3fa2c9d1e07b");
        ActivityPaywall paywall = Robolectric.buildActivity(ActivityPaywall.class, next).setup().get();
        assertEquals("Support Evrivan", ((TextView) paywall.findViewById(R.id.paywall_title)).getText().toString());
        assertFalse(paywall.findViewById(R.id.paywall_close).isShown());
        // the plan's page opens and the paywall stays
        paywall.findViewById(R.id.paywall_button).performClick();
        assertEquals("https://evrivan.invalid/plans", shadowOf(paywall).getNextStartedActivity().getDataString());
        assertFalse(paywall.isFinishing());
        // mail to the contact, and the device ID copied for it
        paywall.findViewById(R.id.paywall_contact).performClick();
        assertEquals("mailto:support@evrivan.invalid", shadowOf(paywall).getNextStartedActivity().getDataString());
        paywall.findViewById(R.id.paywall_copy).performClick();
        ClipboardManager clipboard = paywall.getSystemService(ClipboardManager.class);
        assertEquals("3FA2C9D1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        paywall.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(paywall.isFinishing());
        assertNull(shadowOf(paywall).getNextStartedActivity());
    }

    @Test
    public void softModeShowsThePaywallOnTheNthLaunchAndLetsTheUserGoOn() throws Exception {
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        controller.pause().resume();
        assertNull(paywallStarted(main));
        controller.pause().resume(); // the third launch
        Intent shown = paywallStarted(main);
        assertEquals("soft", shown.getStringExtra("mode"));

        ActivityController<ActivityPaywall> paywallController = Robolectric.buildActivity(ActivityPaywall.class, shown).setup();
        ActivityPaywall paywall = paywallController.get();
        paywall.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(paywall.isFinishing());
        paywall.findViewById(R.id.paywall_close).performClick();
        assertTrue(paywall.isFinishing());

        // back on the main screen: no second paywall, and the next launches count on
        controller.pause().resume();
        controller.pause().resume();
        controller.pause().resume();
        assertNull(paywallStarted(main));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(5, context.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE).getInt("paywall_launch_count", 0));
    }

    @Test
    public void aVersionNotAllowedShowsTheUpdateDialogAndLoadsNoChannels() throws Exception {
        Intent next = start("\"allowed_versions\": [\"9.3\"]", "\"allowed_versions\": [\"9.4\"]");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putInt("video_list", 1).commit(); // the channels as a list

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_update_required), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Host.idleUntil(() -> ChannelCache.INSTANCE.loaded);
        RecentFragment recent = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentFragment) recent = (RecentFragment) fragment;
        }
        assertTrue(recent.channelListAdapter.items.isEmpty());
    }

    @Test
    public void aRedirectConfigOpensActivityRedirect() throws Exception {
        Intent next = start("\"status\": \"1\"", "\"status\": \"0\"", "\"redirect_url\": \"\"", "\"redirect_url\": \"https://evrivan.invalid/new\"");
        assertEquals(ActivityRedirect.class.getName(), next.getComponent().getClassName());

        ActivityRedirect redirect = Robolectric.buildActivity(ActivityRedirect.class, next).setup().get();
        redirect.findViewById(R.id.redirect_open).performClick();
        assertEquals("https://evrivan.invalid/new", shadowOf(redirect).getNextStartedActivity().getDataString());
        assertTrue(redirect.isFinishing());
    }
}
