package com.evrivan.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityPrivacyPolicy;
import com.evrivan.app.activities.ActivitySettings;
import com.evrivan.app.activities.ActivitySplash;
import com.evrivan.app.activities.ActivityWebView;
import com.evrivan.app.activities.ActivityWebViewPlayer;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.adapters.MenuAdapter;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.ChannelCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The settings, the privacy policy, the theme and the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);

    /** A phone whose start passed the version check, with the stub serving the app's data. */
    private void start() throws Exception {
        server = ApiServer.start(ApiServer.DATA);
        Host.reportDevice(false);
        prefs.edit().putString("api_url", server.url()).putBoolean("version_check_passed", true).commit();
    }

    @After
    public void stop() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a row's choice dialog, waits for the stored choice to show, picks another, presses OK. */
    private static void choose(ActivitySettings settings, int row, int stored, int choice) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view_type);
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        Host.idleUntil(() -> adapter.selectedPosition == stored && list.getVisibility() == View.VISIBLE);
        list.findViewHolderForAdapterPosition(choice).itemView.performClick();
        Host.idleUntil(() -> adapter.selectedPosition == choice);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(settings.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    private static int themeColor(Activity activity, int attribute) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attribute, value, true);
        return value.data;
    }

    @Test
    public void aChannelViewChoiceIsStoredAndTheMainScreenShowsIt() throws Exception {
        start();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        choose(settings, R.id.btn_channel_view_type, 0, 1);

        assertEquals(1, prefs.getInt("video_list", 0));
        Intent open = started(settings, MainActivity.class);
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the recent tab shows its channels in a two-column grid instead of the home sections
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecentFragment recent = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentFragment) recent = (RecentFragment) fragment;
        }
        assertNull(recent.categoryAdapter);
        assertEquals(2, ((StaggeredGridLayoutManager) recent.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aPlayerModeChoiceIsStoredAndThePlayerTurnsToLandscape() throws Exception {
        start();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertEquals(app.getString(R.string.player_portrait), settings.playerModeLabel.getText().toString());
        choose(settings, R.id.btn_player_mode, 0, 1);

        assertEquals(1, prefs.getInt("player_mode", 0));
        assertEquals(app.getString(R.string.player_landscape), settings.playerModeLabel.getText().toString());
        // the main screen is not reopened for it; the next player opens in landscape
        assertNull(shadowOf(settings).getNextStartedActivity());
        Intent play = new Intent(app, ActivityWebViewPlayer.class).putExtra("channel_id", "301").putExtra("url", server.url() + "/media/embed/city");
        ActivityWebViewPlayer player = Robolectric.buildActivity(ActivityWebViewPlayer.class, play).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void theThemeSwitchAppliesTheDarkTheme() throws Exception {
        start();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.color_light_background), themeColor(settings, android.R.attr.windowBackground));

        settings.themeSwitch.performClick();
        assertTrue(prefs.getBoolean("theme", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(settings, MainActivity.class)).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.color_dark_background), themeColor(main, android.R.attr.windowBackground));
        assertEquals(ContextCompat.getColor(app, R.color.color_dark_toolbar), themeColor(main, androidx.appcompat.R.attr.colorPrimary));
    }

    @Test
    public void thePrivacyPolicyScreenShowsTheConfigsText() throws Exception {
        server = ApiServer.start(ApiServer.DATA);
        Host.reportDevice(false);
        Host.pointAt(server);
        Host.startFirebase();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Host.beginBehindTheKeyCheck(splash, server);
        started(splash, MainActivity.class);

        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.findViewById(R.id.btn_privacy_policy).performClick();
        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class, started(settings, ActivityPrivacyPolicy.class)).setup().get();
        WebView page = policy.findViewById(R.id.privacy_policy);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>Evrivan keeps your favourites on this device only."));
    }

    @Test
    public void aNotificationsLinkOpensInTheWebViewWhereMailAndPhoneLinksGoToTheirApps() throws Exception {
        start();
        String link = server.url() + "/news/today";
        Intent notification = new Intent(app, MainActivity.class).putExtra("unique_id", "n1").putExtra("title", "Today").putExtra("link", link);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
        Intent open = null;
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivityWebView.class.getName())) open = next;
        }
        assertNotNull(open);

        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, open).setup().get();
        assertEquals("Today", page.getSupportActionBar().getTitle().toString());
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());

        // a link in the page loads here; mail and phone links go to their apps
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, server.url() + "/news/more");
        assertEquals(server.url() + "/news/more", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "mailto:desk@evrivan.example");
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:desk@evrivan.example", mail.getDataString());
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:+491234");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        // an app's link opens its store page, named without the link's other parameters
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, server.url() + "/apps?package=com.example.app&ref=news");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(page).getNextStartedActivity().getDataString());
        // a maps link opens in its app and not in the web view as well
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://maps.google.com/?q=Berlin");
        assertEquals("https://maps.google.com/?q=Berlin", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(server.url() + "/news/more", shadowOf(page.webView).getLastLoadedUrl());

        // the page's progress shows until it is complete; a fullscreen video takes the content's place
        page.webView.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, page.progressIndicator.getVisibility());
        page.webView.getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.INVISIBLE, page.progressIndicator.getVisibility());
        View video = new View(page);
        page.webView.getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, page.fullscreenContainer.getVisibility());
        assertEquals(View.INVISIBLE, page.contentView.getVisibility());
        page.webView.getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, page.contentView.getVisibility());
        assertEquals(View.GONE, page.fullscreenContainer.getVisibility());
    }
}
