/*
 * Drives ActivityWebView's page chrome. It moves WebView's fullscreen video view into the
 * activity's fullscreen container and back, and mirrors loading progress on the progress bar. A
 * show hides the content, shows the container, adds the view and turns fullscreen on through
 * AppTools; a hide reverses each step. The progress bar is visible while the page loads and hidden
 * at 100.
 */
package com.evrivan.app.activities;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.evrivan.app.utils.AppTools;

public final class WebViewChromeClient extends WebChromeClient {
    public final ActivityWebView webView;

    public WebViewChromeClient(ActivityWebView activityWebView) {
        this.webView = activityWebView;
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        super.onHideCustomView();
        ActivityWebView activityWebView = this.webView;
        activityWebView.contentView.setVisibility(View.VISIBLE);
        // GONE, so the hidden fullscreen container takes up no layout space.
        activityWebView.fullscreenContainer.setVisibility(View.GONE);
        // Removes every child, so the next onShowCustomView starts with an empty container instead
        // of stacking views.
        activityWebView.fullscreenContainer.removeAllViews();
        AppTools.setFullscreen(activityWebView, false);
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        int i2 = Build.VERSION.SDK_INT;
        ActivityWebView activityWebView = this.webView;
        LinearProgressIndicator linearProgressIndicator = activityWebView.progressIndicator;
        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices use the plain call.
        if (i2 >= 24) {
            linearProgressIndicator.setProgress(i, true);
        } else {
            linearProgressIndicator.setProgress(i);
        }
        // Example: progress reports of 40 and then 100 show the bar at 40 and then hide it; any
        // later value below 100 shows it again.
        if (i == 100) {
            // INVISIBLE, so the bar keeps its layout space and the page does not
            // shift when loading finishes.
            activityWebView.progressIndicator.setVisibility(View.INVISIBLE);
        } else {
            activityWebView.progressIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        ActivityWebView activityWebView = this.webView;
        activityWebView.contentView.setVisibility(View.INVISIBLE);
        activityWebView.fullscreenContainer.setVisibility(View.VISIBLE);
        activityWebView.fullscreenContainer.addView(view);
        AppTools.setFullscreen(activityWebView, true);
    }
}
