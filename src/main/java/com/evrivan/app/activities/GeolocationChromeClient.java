/*
 * Answers web page location requests with a dialog; apart from this it only adds an empty progress
 * handler to VideoEnabledWebChromeClient. OK grants the origin access, while Cancel or closing the
 * dialog with back denies it. Every answer is passed with retain false, so WebView does not
 * remember it and asks again the next time.
 */
package com.evrivan.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.evrivan.app.webview.VideoEnabledWebChromeClient;
import com.evrivan.app.webview.VideoEnabledWebView;

public final class GeolocationChromeClient extends VideoEnabledWebChromeClient {
    /**
     * Taken from the first view passed to the constructor and used as the dialog's context.
     */
    private final Context context;

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(this.context)
                .setMessage(str + " wants to use your device location.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(str, true, false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(str, false, false))
                .setOnCancelListener(dialog -> callback.invoke(str, false, false))
                .show();
    }

    /**
     * Empty body, so progress updates do nothing here and the superclass handling is not run.
     */
    @Override // com.evrivan.app.webview.VideoEnabledWebChromeClient, android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
    }

    public GeolocationChromeClient(View view, ViewGroup viewGroup, View view2, VideoEnabledWebView videoEnabledWebView) {
        super(view, viewGroup, view2, videoEnabledWebView);
        this.context = view.getContext();
    }
}
