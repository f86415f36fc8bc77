/*
 * Plays the URL from the launching intent inside a full-window iframe in a WebView with JavaScript
 * and DOM storage enabled. When the stored player mode is 1, it forces landscape with the system
 * UI hidden. While online, it reports one view for the channel id. It forwards pause, resume,
 * destroy and key events to the WebView, so playback and timers follow the activity.
 */
package com.evrivan.app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evrivan.app.R;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.utils.AppTools;

public class ActivityWebViewPlayer extends AppCompatActivity {
    public WebView webView;
    /**
     * Both are replaced from intent extras in onCreate and become null when the matching extra is
     * absent.
     */
    public String channelId = "", url = "";
    public com.google.common.base.e appPrefs;
    public ProgressBar progressBar;

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview_player);
        AppTools.setupBlackSystemBars(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            //change status bar text color
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        appPrefs = new com.google.common.base.e(this);
        Intent intent = getIntent();

        channelId = intent.getStringExtra("channel_id");
        url = intent.getStringExtra("url");
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page events go to a DispatchingWebViewClient built with 4 and this activity, and
        // fullscreen or chrome events go to FullscreenChromeClient.
        webView.setWebViewClient(new com.obrazo.sdk.youtube.player.DispatchingWebViewClient(4, this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));

        // Escape the URL so it cannot break out of the src attribute
        String safeUrl = url != null ? TextUtils.htmlEncode(url) : null;
        // htmlEncode turns quotes and angle brackets into entities, so a quote inside url cannot
        // end the single-quoted src value. A null url is concatenated as the literal text "null".
        String html = "<html><body style='margin:0;padding:0;'>" +
                "<iframe allow='fullscreen; autoplay;' " +
                "id='player' type='text/html' " +
                "width='100%' height='100%' " +
                "src='" + safeUrl + "' " +
                "frameborder='0'></iframe></body></html>";

        // With a null base URL, the page has no origin of its own, and the iframe's src is the
        // only content it loads.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.requestFocus();
        // Mode 1 forces landscape; any other value keeps the default orientation and the system UI
        // flags set above.
        if (appPrefs.getPlayerMode().intValue() == 1) {
            // Change to landscape orientation and hide system UI
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Hide the action bar
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        String id = channelId;
        if (AppTools.isInternetAvailable(this)) {
            // The view report is sent without waiting for its result, and nothing is reported
            // while the device is offline.
            ApiClient2.createApi(appPrefs.getApiUrl()).updateView(id).enqueue(new com.google.android.gms.measurement.internal.x(23));
        }

        // Back presses are routed to an androidx.fragment.app.h0 callback built with this activity
        // and 10.
        getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.h0(this, 10));

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, which is why
            // onResume must call resumeTimers.
            webView.pauseTimers();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes the null checks in onPause, onResume and dispatchKeyEvent
            // skip the destroyed WebView.
            webView = null;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The WebView gets each key event first, and only events it does not consume reach the
        // activity's default handling.
        if (webView != null && webView.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
