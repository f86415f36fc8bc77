/*
 * Groups three callbacks of ActivityYoutubePlayer in one object. onComplete swaps the progress bar
 * for the player view and clears resumeWithDelay. onFullscreenChanged applies landscape immersive
 * mode on true and portrait on false. run sets up the activity's WebView and loads the video
 * through the embed page instead of the player view. Because run makes this object the chrome
 * client's fullscreenCallback, fullscreen changes in that WebView come back to
 * onFullscreenChanged.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evrivan.app.R;
import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.listener.TaskListener;
import com.evrivan.app.webview.FullscreenCallback;
import com.evrivan.app.webview.VideoEnabledWebChromeClient;

public final class YoutubePlayerCallbacks implements CompleteListener, TaskListener, FullscreenCallback {
    public final ActivityYoutubePlayer activity;

    public YoutubePlayerCallbacks(ActivityYoutubePlayer activityYoutubePlayer) {
        this.activity = activityYoutubePlayer;
    }

    @Override // com.evrivan.app.listener.CompleteListener
    public final void onComplete() {
        ActivityYoutubePlayer activityYoutubePlayer = this.activity;
        activityYoutubePlayer.progressBar.setVisibility(View.GONE);
        activityYoutubePlayer.youTubePlayerView.setVisibility(View.VISIBLE);
        activityYoutubePlayer.resumeWithDelay = false;
    }

    @Override // com.evrivan.app.webview.FullscreenCallback
    public final void onFullscreenChanged(boolean z) {
        int i = ActivityYoutubePlayer.DEFAULT_FLAG;
        ActivityYoutubePlayer activityYoutubePlayer = this.activity;
        if (z) {
            activityYoutubePlayer.applyLandscapeImmersive();
        } else {
            activityYoutubePlayer.applyPortraitImmersive();
        }
    }

    @Override // com.evrivan.app.listener.TaskListener
    public final void run() {
        int i = ActivityYoutubePlayer.DEFAULT_FLAG;
        Log.d("ActivityYoutubePlayer", "Error load youtube iframe view, try to load in embed mode");
        Log.d("ActivityYoutubePlayer", "loadYouTubeVideoInEmbedMode");
        ActivityYoutubePlayer activityYoutubePlayer = this.activity;
        activityYoutubePlayer.webView.getSettings().setJavaScriptEnabled(true);
        // Lets the embed page start playback without a tap, which the autoplay=1 query depends on.
        activityYoutubePlayer.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebView webView = activityYoutubePlayer.webView;
        // Exposes VideoJsBridge to page scripts under the name Android. It is added before loadUrl
        // because an added interface only reaches pages loaded after the call.
        webView.addJavascriptInterface(new VideoJsBridge(webView, new com.google.gson.internal.c(13)), "Android");
        CookieManager.getInstance().setAcceptThirdPartyCookies(activityYoutubePlayer.webView, true);
        activityYoutubePlayer.webView.setScrollBarStyle(33554432);
        activityYoutubePlayer.webView.setLayerType(2, null);
        activityYoutubePlayer.webView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activityYoutubePlayer, R.color.color_player_background));
        // Chrome client built over the main non-video and video layouts with an inflated progress
        // view. Its callback is set before it is installed and before the page is loaded.
        VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(activityYoutubePlayer.findViewById(R.id.main_non_video_layout), (ViewGroup) activityYoutubePlayer.findViewById(R.id.main_video_layout), activityYoutubePlayer.getLayoutInflater().inflate(R.layout.include_progress, (ViewGroup) null), activityYoutubePlayer.webView);
        chromeClient.fullscreenCallback = this;
        activityYoutubePlayer.webView.setWebChromeClient(chromeClient);
        activityYoutubePlayer.webView.setWebViewClient(new YoutubeWebViewClient(activityYoutubePlayer));
        activityYoutubePlayer.webView.requestFocus(130);
        // Loads the embed page for videoId with autoplay=1 as the query, so videoId must already
        // be set when run is called.
        activityYoutubePlayer.webView.loadUrl("https://www.youtube.com/embed/" + activityYoutubePlayer.videoId + "?autoplay=1");
        activityYoutubePlayer.isFullScreen = true;
        activityYoutubePlayer.webView.setVisibility(View.GONE);
    }
}
