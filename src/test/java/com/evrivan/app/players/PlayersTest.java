package com.evrivan.app.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.ActivityWebViewPlayer;
import com.evrivan.app.activities.ActivityYoutubePlayer;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.utils.ChannelCache;
import com.evrivan.app.utils.TrackSelectionDialogFragment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
        ChannelCache.INSTANCE.clear();
    }

    /** The stub's channels, as the app's Recent list loads them. */
    private ArrayList<Channel> channels(String data) throws Exception {
        server = ApiServer.start(data);
        Host.reportDevice(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("api_url", server.url()).commit();
        return new ArrayList<>(ApiClient2.createApi(server.url()).getRecentChannel(1, 12, "YOUR_API_KEY").execute().body().posts);
    }

    /** Plays the channel at the position as a list screen does, and opens the screen it starts. */
    private static <T extends Activity> T play(Class<T> screen, ArrayList<Channel> list, int position) {
        Activity list_screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppTools.playChannel(list_screen, null, list.get(position), list, position, null);
        Intent intent = shadowOf(list_screen).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void aStreamChannelPlaysTheStubsMediaAndShowsTheHint() throws Exception {
        ActivityStreamPlayer player = play(ActivityStreamPlayer.class, channels(ApiServer.DATA), 0);
        Host.idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);

        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/news24/index.m3u8"));
        assertTrue(player.streamReady);
        assertEquals(View.GONE, player.progressBar.getVisibility());
        // the first time, with channels to change to, the hint shows how (a phone is tapped)
        assertEquals(View.VISIBLE, player.hintOverlay.getVisibility());
        assertEquals("TAP", player.hintOkButton.getText().toString());
    }

    @Test
    public void theTrackDialogTurnsTheStreamsAudioOff() throws Exception {
        ActivityStreamPlayer player = play(ActivityStreamPlayer.class, channels(ApiServer.DATA), 0);
        Host.idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        player.playerView.findViewById(R.id.exo_track_selection_view).performClick();
        Host.idleUntil(() -> !player.getSupportFragmentManager().getFragments().isEmpty());
        TrackSelectionDialogFragment dialog = (TrackSelectionDialogFragment) player.getSupportFragmentManager().getFragments().get(0);
        Host.idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());

        // the HLS stream has audio only: one tab, whose first choice is None
        assertEquals(List.of(C.TRACK_TYPE_AUDIO), dialog.trackTypes);
        View none = find(dialog.getDialog().getWindow().getDecorView(), CheckedTextView.class);
        none.performClick();
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        Host.idleUntil(() -> player.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));
    }

    @Test
    public void theOverlayChangesToTheNextChannel() throws Exception {
        ActivityStreamPlayer player = play(ActivityStreamPlayer.class, channels(ApiServer.DATA), 0);
        Host.idleUntil(() -> player.categories != null && player.hintOverlay.getVisibility() == View.VISIBLE);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER); // puts the hint away
        press(player, KeyEvent.KEYCODE_DPAD_CENTER); // opens the overlay
        Host.idleUntil(() -> player.allChannels != null);
        assertTrue(player.overlayVisible);

        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals("102", player.channelId);
        assertTrue(!player.overlayVisible);
        assertEquals("World Report", ((TextView) player.findViewById(R.id.overlay_channel_name)).getText().toString());
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/world/manifest.mpd"));
        Host.idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        // its audio track is selected and plays on
        assertTrue(player.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        long position = player.player.getCurrentPosition();
        Host.idleUntil(() -> player.player.getCurrentPosition() > position + 1000);
    }

    @Test
    public void upPastTheLastPlayableChannelAsksForTheNextPageOnce() throws Exception {
        // the Recent list as its screen hands it over: the playable channels, paging by all seven;
        // the last one's category shows the overlay, so Up changes channel
        Path data = Files.createTempFile("api-data", ".json");
        Files.writeString(data, Files.readString(Path.of(ApiServer.DATA)).replace("\"show_overlay\": 0", "\"show_overlay\": 1"));
        ArrayList<Channel> playable = new ArrayList<>();
        for (Channel channel : channels(data.toString())) {
            if (!"YOUTUBE".equals(channel.channel_type) && !"EMBED".equals(channel.channel_type)) playable.add(channel);
        }
        Bundle extras = new Bundle();
        extras.putInt("channel_total", 7);
        extras.putInt("channel_page", 1);
        extras.putString("channel_source", "recent");
        Activity list_screen = Robolectric.buildActivity(Activity.class).setup().get();
        int last = playable.size() - 1;
        AppTools.playChannel(list_screen, null, playable.get(last), playable, last, extras);
        ActivityStreamPlayer player = Robolectric.buildActivity(ActivityStreamPlayer.class, shadowOf(list_screen).getNextStartedActivity()).setup().get();
        Host.idleUntil(() -> player.categories != null && player.hintOverlay.getVisibility() == View.VISIBLE);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER); // puts the hint away

        press(player, KeyEvent.KEYCODE_DPAD_UP);
        // page 2 adds no channel: the player stays on its channel and asks no further
        Host.idleUntil(() -> player.channelPage == 2 && !player.pageLoading);
        long later = System.currentTimeMillis() + 500;
        Host.idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(2, player.channelPage);
        assertEquals(last, player.channelIndex);
    }

    @Test
    public void aStreamThatFailsIsRetriedThreeTimesThenReported() throws Exception {
        Path data = Files.createTempFile("api-data", ".json");
        Files.writeString(data, Files.readString(Path.of(ApiServer.DATA)).replace("news24/index.m3u8", "gone/stream.mp4"));
        ActivityStreamPlayer player = play(ActivityStreamPlayer.class, channels(data.toString()), 0);
        Host.idleUntil(() -> player.snackbar != null);

        assertEquals(3, player.errorCount);
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        TextView message = player.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(player.getString(R.string.msg_stream_unavailable), message.getText().toString());
    }

    @Test
    public void aYoutubeChannelOpensWithItsVideoId() throws Exception {
        ArrayList<Channel> list = channels(ApiServer.DATA);
        ActivityYoutubePlayer player = play(ActivityYoutubePlayer.class, list, 4);
        assertEquals("evrivan0202", player.videoId);
        // the player view starts its page when the device reports its network
        ConnectivityManager connectivity = player.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        WebView page = find(player.youTubePlayerView, WebView.class);
        Host.idleUntil(() -> shadowOf(page).getJavascriptInterface("YouTubePlayerBridge") != null);

        // the iframe page reports the player ready through the library's bridge
        Object bridge = shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        for (String call : new String[]{"sendYouTubeIFrameAPIReady", "sendReady"}) {
            Method method = bridge.getClass().getMethod(call);
            method.invoke(bridge);
        }
        Host.idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("evrivan0202"));
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals(View.VISIBLE, player.youTubePlayerView.getVisibility());
    }

    @Test
    public void anEmbedChannelLoadsItsUrl() throws Exception {
        ArrayList<Channel> list = channels(ApiServer.DATA);
        ActivityWebViewPlayer player = play(ActivityWebViewPlayer.class, list, 2);

        String html = shadowOf(player.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("src='" + server.url() + "/media/embed/city'"));
        // once the page has loaded, the player takes its progress away
        player.webView.getWebViewClient().onPageFinished(player.webView, "about:blank");
        Host.idleUntil(() -> player.progressBar.getVisibility() == View.GONE);
    }

    /** The first view of the type in the view's tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
