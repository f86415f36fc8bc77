/*
 * Gives page script in a WebView two callbacks for video load and video error. Methods marked
 * @JavascriptInterface are called on the WebView's JavaBridge thread, not the UI thread. Each one
 * therefore posts its work through webView.post, and the error path passes this bridge, which
 * holds the listener, together with the error code.
 */
package com.evrivan.app.activities;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evrivan.app.listener.TaskListener;

public final class VideoJsBridge {
    public final WebView webView;
    public final TaskListener listener;

    public VideoJsBridge(WebView webView, TaskListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void onVideoLoaded() {
        webView.post(new com.obrazo.sdk.workers.f(2));
    }

    @JavascriptInterface
    public void onVideoError(int code) {
        webView.post(new androidx.core.content.res.m(this, code, 3));
    }
}
