package com.evrivan.app.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's video web view (the YouTube player's embed mode, layout activity_youtube_player).
 */
public class MyWebView extends VideoEnabledWebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
