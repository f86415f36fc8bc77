package com.evrivan.app.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * A page in the app (extras title, url). It holds what WebViewChromeClient and
 * DispatchingWebViewClient kinds 3 and 6 use.
 */
public class ActivityWebView extends AppCompatActivity {
    public View loadingIndicator;
    public View contentView;
    public ViewGroup fullscreenContainer;
    public LinearProgressIndicator progressIndicator;

    /** Opens a mailto:, sms: or tel: link with the given action. */
    public void handleSchemeIntent(String prefix, String action, String url) {
    }

    /** Opens a link of the given prefix in its app (package pkg) when that is installed. */
    public void openInExternalApp(String url, String prefix, String pkg) {
    }
}
