/*
 * WebViewClient for the YouTube player screen that shows the WebView only after a load that
 * reported no main-frame error. An error clears firstLoad and hides the WebView. A finished page
 * with firstLoad still true schedules a PlayerPageListener in mode 1 to reveal it after a 1500
 * delay. firstLoad is shared state between the error and finish callbacks, so their order decides
 * the outcome.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivan.app.utils.AppTools;

public final class YoutubeWebViewClient extends WebViewClient {
    public final ActivityYoutubePlayer player;
    /**
     * Starts true so the first successful load reveals the player. It is false only between an
     * error and the next page-finished callback.
     */
    public boolean firstLoad = true;

    public YoutubeWebViewClient(ActivityYoutubePlayer activityYoutubePlayer) {
        this.player = activityYoutubePlayer;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (this.firstLoad) {
            // Mode 1 hides the progress indicator and makes the WebView visible once the delay
            // passes.
            AppTools.runDelayed(new PlayerPageListener(this, 1), 1500);
            // Persists the session cookies gathered during the successful load.
            CookieSyncManager.getInstance().sync();
        }
        // Reset after every finish, so an error suppresses the reveal for just the load it belongs
        // to. The following load reveals normally.
        this.firstLoad = true;
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onReceivedError(WebView webView, int i10, String str, String str2) {
        // Cleared before the page-finished callback of the same failed load runs, so that callback
        // skips the reveal.
        this.firstLoad = false;
        AppTools.runDelayed(new PlayerPageListener(this, 0), 1500);
        // The delayed mode-0 callback only hides the progress indicator.
        this.player.webView.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true cancels every navigation that reaches this String overload, so the
        // WebView never leaves the page that was loaded into it.
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Main-frame errors from the newer callback are forwarded to the legacy overload so both paths behave alike.
        if (webResourceRequest.isForMainFrame()) {
            onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
        }
    }
}
