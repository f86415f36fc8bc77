/*
 * Plays a YouTube video whose id comes from the intent, using a YouTubePlayerView that is
 * initialized manually with explicit IFrame options. The player, currentSeconds and wasPaused
 * fields drive the lifecycle and remote-key handling, and every player use is skipped while player
 * is null. loadVideo hands the id and a YoutubePlayerCallbacks to a task run on an executor, or
 * shows a retry dialog when there is no id. A separate MyWebView is paused, resumed and torn down
 * together with the activity.
 */
package com.evrivan.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.evrivan.app.R;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.webview.MyWebView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ActivityYoutubePlayer extends AppCompatActivity
{
    public static final int DEFAULT_FLAG = 0;
    public ProgressBar progressBar;
    public MyWebView webView;
    public FrameLayout fullScreenContainer;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Never assigned in the code shown here, so every use below is guarded by a null check.
     */
    public YouTubePlayer player;
    public String channelId = "", videoId;
    public com.google.common.base.e appPrefs;
    /**
     * Used as the base position for the 10-second seeks in dispatchKeyEvent.
     */
    public float currentSeconds = 0f;
    public boolean isFullScreen = false;
    /**
     * Set on every onPause. The center, enter and play/pause keys call play while it is true and
     * pause otherwise.
     */
    public boolean wasPaused = false;
    /**
     * When true, onResume also schedules a PlayerResumeTask one second after calling play.
     */
    public boolean resumeWithDelay = true;

    // ==================== Lifecycle ====================

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_player);
        AppTools.setupBlackSystemBars(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            //change status bar text color
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        // Init
        appPrefs = new com.google.common.base.e(this);

        Intent intent = getIntent();
        channelId = intent.getStringExtra("channel_id");
        videoId = intent.getStringExtra("id");

        Log.d("ActivityYoutubePlayer", "video id: " + videoId);

        RelativeLayout rootView = findViewById(R.id.root_view);
        youTubePlayerView = findViewById(R.id.youtube_player);
        webView = findViewById(R.id.web_view_player);
        fullScreenContainer = findViewById(R.id.full_screen_view_container);
        progressBar = findViewById(R.id.progress_bar);

        // Initialize YouTube player with custom listener
        youTubePlayerView.setEnableAutomaticInitialization(false);
        // Automatic initialization is turned off just above, so the options built below can be
        // passed to initialize explicitly along with this b listener built with 2.
        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.b listener =
                new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.b(this, 2);
        IFramePlayerOptions.Builder optionsBuilder =
                new IFramePlayerOptions.Builder();
        // 1 shows the player controls.
        optionsBuilder.controls(1);
        // 1 allows the player's fullscreen button, whose events reach FullscreenListenerAdapter.
        optionsBuilder.fullscreen(1);
        // 0 limits related videos at the end of playback.
        optionsBuilder.rel(0);
        // 3 hides video annotations.
        optionsBuilder.ivLoadPolicy(3);
        // 0 keeps captions off by default.
        optionsBuilder.ccLoadPolicy(0);
        IFramePlayerOptions playerOptions =
                optionsBuilder.build();
        youTubePlayerView.addFullscreenListener(new FullscreenListenerAdapter(this, 0));
        if (!youTubePlayerView.getEnableAutomaticInitialization())
        {
            // The preceding call turns automatic initialization off, so this branch is the one
            // that runs and the player starts with playerOptions.
            youTubePlayerView.initialize(listener, true, playerOptions);
        }
        else
        {
            androidx.work.impl.utils.a.m("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
            return;
        }
        // Registered only after initialize, so the view receives the activity's lifecycle events
        // from here on.
        getLifecycle().addObserver(youTubePlayerView);

        if (AppTools.isInternetAvailable(this))
        {
            // Reports one view for the channel id without waiting for a result; nothing is sent
            // while offline.
            ApiClient2.createApi(appPrefs.getApiUrl()).updateView(channelId).enqueue(new com.google.android.gms.measurement.internal.x(24));
        }

        if (appPrefs.getPlayerMode().intValue() == 1) {
            applyLandscapeImmersive();
        }

        // Modern back handler
        getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.h0(this, 11));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pause webView if it's active
        if (webView != null) {
            // MyWebView is paused separately from the YouTube player, which is paused below.
            webView.onPause();

        }

        // Pause YouTube player if active
        wasPaused = true;
        // wasPaused is set before this check, so it becomes true even when no player exists yet.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }

        // Resume YouTube player if it was active
        if (player != null) {

            // Resume playback
            YouTubePlayer playerImpl = player;
            playerImpl.play();

            if (resumeWithDelay) {
                // play is called at once, and PlayerResumeTask runs again about 1000 ms later when
                // resumeWithDelay is set.
                AppTools.runDelayed(new PlayerResumeTask(this), 1000);
            }
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Detaches the WebView and removes its children before destroy. Each step's exception is
        // ignored, so destroy is still reached.
        if (webView != null) {
            // Clean up WebView
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                try {
                    parent.removeView(webView);
                } catch (Exception ex) {
                    // Ignore
                }
            }

            try {
                webView.removeAllViews();
            } catch (Exception ex) {
                // Ignore
            }
            webView.destroy();
       }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and only once a player exists; key-up and unmatched
        // keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && player != null) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                YouTubePlayer playerImpl = player;
                if (wasPaused) {
                    playerImpl.play();
                } else {
                    playerImpl.pause();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                YouTubePlayer playerImpl = player;
                playerImpl.play();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                player.pause();
                return true;
            }
            // 〈/〉 seek ±10 seconds
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                YouTubePlayer playerImpl = player;
                // The rewind is clamped at zero. For example, 4.5 s gives 0 and 30 s gives 20. The
                // forward seek below adds 10 with no upper clamp.
                playerImpl.seekTo(Math.max(0, currentSeconds - 10));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                YouTubePlayer playerImpl = player;
                playerImpl.seekTo(currentSeconds + 10);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // ==================== Orientation / Immersive ====================

    public final void applyLandscapeImmersive()
    {
        // Non-sticky immersive hides both bars, and the layout flags let the content draw where
        // the bars were.
        @SuppressWarnings("deprecation")
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Keeps the system bars visible but lays the content out behind them, then locks portrait.
     */
    public final void applyPortraitImmersive()
    {
        View decorView = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
        if (!appPrefs.isDarkTheme() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The second call replaces the earlier flags with the same set plus light
            // navigation-bar icons, only on the light theme and API 26 or higher.
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // ==================== Video Loading ====================

    public final void showErrorDialog()
    {
        // The dialog cannot be dismissed by back or an outside tap. Retry and Cancel map to
        // YoutubePlayerClickListener codes 0 and 1.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0)
                .setTitle(getString(R.string.whops));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.msg_failed));
        builder.setPositiveButton(getString(R.string.option_retry), new YoutubePlayerClickListener(this, 0));
        builder.setNegativeButton(getString(R.string.dialog_cancel),
                new YoutubePlayerClickListener(this, 1));
        builder.show();
    }

    public final void setProgressVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void loadVideo()
    {
        // The spinner shows before the id check, so the null path below must hide it again.
        setProgressVisible(true);
        // The value from loader.getSource() is used as an ExecutorService. It runs an
        // androidx.emoji2.text.l task built with the loader, the id, the callback and 14, and
        // results reach the activity only through YoutubePlayerCallbacks.
        AdsConfigHandler loader = new AdsConfigHandler();
        String id = videoId;
        YoutubePlayerCallbacks callback =
                new YoutubePlayerCallbacks(this);
        // With no id, no task is submitted, and the user sees the retry dialog.
        if (id == null) {
            showErrorDialog();
            setProgressVisible(false);
            Log.d("ActivityYoutubePlayer", "video error");
            return;
        }
        ((ExecutorService) loader.getSource()).execute(new androidx.emoji2.text.l(loader, id, callback, 14));
    }
}
