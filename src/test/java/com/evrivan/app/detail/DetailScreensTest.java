package com.evrivan.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evrivan.app.Host.row;
import static com.evrivan.app.Host.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.ActivityNotificationDetail;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.ActivityWebView;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.fragments.ChannelBottomSheet;
import com.evrivan.app.models.Channel;
import com.evrivan.app.notification.MyFirebaseMessagingService;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.ChannelCache;
import com.google.common.base.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** The channel detail and notification detail screens (from a push message) and the channel sheet, against the stub API. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final e dao = (e) AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).get();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DATA);
        Host.reportDevice(false);
        app.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("api_url", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
        dao.deleteFavorite("101"); // the database outlives the test
    }

    /** A channel as a list hands it on: what the screen shows comes from the server. */
    private static Channel listed(String id) {
        Channel channel = new Channel();
        channel.channel_id = id;
        channel.channel_name = "as listed";
        channel.channel_type = "URL";
        channel.channel_image = "";
        channel.category_name = "News";
        return channel;
    }

    @Test
    public void theDetailScreenShowsTheChannelFromTheServerPlaysItAndTogglesItsFavourite() {
        Intent open = new Intent(app, ActivityChannelDetail.class).putExtra("key.EXTRA_OBJC", listed("101"));
        ActivityChannelDetail detail = Robolectric.buildActivity(ActivityChannelDetail.class, open).setup().get();
        Host.idleUntil(() -> detail.suggestedLayout.getVisibility() == View.VISIBLE);

        assertEquals("Evrivan News 24", detail.channelName.getText().toString());
        assertEquals("News", detail.toolbarTitle.getText().toString());
        // the other channels of its category
        RecyclerView suggested = detail.findViewById(R.id.recycler_view_suggested);
        assertEquals(2, suggested.getAdapter().getItemCount());

        detail.channelImage.performClick();
        Intent play = started(detail, ActivityStreamPlayer.class);
        assertEquals(server.url() + "/media/news24/index.m3u8", play.getStringExtra("url"));
        assertEquals("101", play.getStringExtra("channel_id"));

        detail.favoriteButton.performClick();
        assertNotNull(dao.getFavorite("101"));
        assertTrue(detail.isFavorite);
        // the sheet of the detail screen hands the favourite back to the screen
        detail.overflowButton.performClick();
        detail.appUtils.sheetDialog.findViewById(R.id.btn_favorite).performClick();
        assertNull(dao.getFavorite("101"));
        assertFalse(detail.isFavorite);
    }

    @Test
    public void aDetailIdThatTheServerDoesNotKnowShowsTheFailureView() {
        Intent open = new Intent(app, ActivityChannelDetail.class).putExtra("key.EXTRA_OBJC", listed("999"));
        ActivityChannelDetail detail = Robolectric.buildActivity(ActivityChannelDetail.class, open).setup().get();
        Host.idleUntil(() -> detail.findViewById(R.id.lyt_failed_home).getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.failed_text), ((TextView) detail.findViewById(R.id.failed_message)).getText().toString());
        assertEquals(View.GONE, detail.contentLayout.getVisibility());
    }

    @Test
    public void offlineTheDetailScreenShowsTheChannelItWasGiven() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Intent open = new Intent(app, ActivityChannelDetail.class).putExtra("key.EXTRA_OBJC", listed("101"));
        ActivityChannelDetail detail = Robolectric.buildActivity(ActivityChannelDetail.class, open).setup().get();
        shadowOf(detail.getMainLooper()).idle();

        assertEquals("as listed", detail.channelName.getText().toString());
        assertEquals(View.VISIBLE, detail.contentLayout.getVisibility());
        assertEquals(View.GONE, detail.suggestedLayout.getVisibility());
        assertFalse(detail.swipeRefresh.isEnabled());
    }

    /**
     * A push message as the FCM host hands it over (a high-priority broadcast to the manifest's receiver,
     * which starts the app's messaging service with it), then a tap on the notification that the
     * service posts: MainActivity, started with its content intent.
     */
    private MainActivity tapPushed(String key, String value) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("title", "Now on air").putExtra(key, value));
        Intent[] event = new Intent[1];
        Host.idleUntil(() -> (event[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(MyFirebaseMessagingService.class, event[0]).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Host.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Now on air", shadowOf(notification).getContentTitle());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
    }

    @Test
    public void aNotificationIdOpensItsChannel() {
        MainActivity main = tapPushed("post_id", "101");
        Intent open = started(main, ActivityNotificationDetail.class);
        assertEquals("101", open.getStringExtra("id"));

        ActivityNotificationDetail detail = Robolectric.buildActivity(ActivityNotificationDetail.class, open).setup().get();
        Host.idleUntil(() -> detail.suggestedLayout.getVisibility() == View.VISIBLE);
        assertEquals("Evrivan News 24", detail.channelName.getText().toString());

        detail.channelImage.performClick();
        assertEquals("101", started(detail, ActivityStreamPlayer.class).getStringExtra("channel_id"));

        // the favourite button writes once a click and the icon follows the database
        detail.favoriteButton.performClick();
        assertNotNull(dao.getFavorite("101"));
        assertTrue(detail.isFavorite);
        detail.favoriteButton.performClick();
        assertNull(dao.getFavorite("101"));
        assertFalse(detail.isFavorite);

        // the screen's sheet saves the favourite itself
        detail.overflowButton.performClick();
        detail.appUtils.sheetDialog.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(dao.getFavorite("101"));

        // a suggested channel opens the same screen with the extra it reads
        row(detail.findViewById(R.id.recycler_view_suggested), 0).performClick();
        assertEquals("102", started(detail, ActivityNotificationDetail.class).getStringExtra("id"));
    }

    @Test
    public void aNotificationLinkOpensInTheWebView() {
        MainActivity main = tapPushed("link", "https://news.example/today");
        Intent open = started(main, ActivityWebView.class);
        assertEquals("https://news.example/today", open.getStringExtra("url"));
        assertEquals("Now on air", open.getStringExtra("title"));
    }

    private static ChannelBottomSheet showSheet(MainActivity main, Channel channel, ArrayList<Channel> list) {
        ChannelBottomSheet sheet = new ChannelBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        bundle.putSerializable("stream_list", list);
        bundle.putInt("stream_index", 1);
        bundle.putInt("post_total", 7);
        bundle.putInt("current_page", 1);
        bundle.putString("source", "category");
        bundle.putInt("category_id", 1);
        sheet.setArguments(bundle);
        sheet.show(main.getSupportFragmentManager(), "channel_detail");
        Host.idleUntil(() -> sheet.getView() != null);
        return sheet;
    }

    @Test
    public void theChannelSheetAddsThenRemovesAFavouriteOpensTheDetailMailsAReportAndShares() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Channel news = listed("101");
        ArrayList<Channel> list = new ArrayList<>(List.of(listed("102"), news));

        View sheet = showSheet(main, news, list).requireView();
        sheet.findViewById(R.id.sheet_btn_favorite).performClick();
        assertNotNull(dao.getFavorite("101"));
        sheet.findViewById(R.id.sheet_btn_favorite).performClick();
        assertNull(dao.getFavorite("101"));

        sheet.findViewById(R.id.sheet_btn_watch).performClick();
        Intent detail = started(main, ActivityChannelDetail.class);
        assertEquals("101", ((Channel) detail.getSerializableExtra("key.EXTRA_OBJC")).channel_id);
        assertEquals(1, detail.getIntExtra("stream_channel_index", -1));
        assertEquals(1, detail.getIntExtra("stream_channel_category_id", -1));

        showSheet(main, news, list).requireView().findViewById(R.id.sheet_btn_report).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.email_feedback_report), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Report as listed"));

        showSheet(main, news, list).requireView().findViewById(R.id.sheet_btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("as listed"));
    }
}
