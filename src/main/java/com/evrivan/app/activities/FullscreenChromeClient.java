/*
 * Shows a WebView's fullscreen video view inside the activity's fullscreen container and restores
 * the activity afterwards. onShowCustomView stores the view, its callback and the activity's
 * requested orientation, then shows the container and changes orientation and system UI.
 * onHideCustomView undoes these steps and tells WebView the view is gone. customView doubles as
 * the state flag: non-null means fullscreen is active.
 */
package com.evrivan.app.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.evrivan.app.R;

public final class FullscreenChromeClient extends WebChromeClient {
    public final ActivityWebViewPlayer activity;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public final FrameLayout fullscreenContainer;
    public int originalOrientation;

    public FullscreenChromeClient(ActivityWebViewPlayer activityWebViewPlayer) {
        this.activity = activityWebViewPlayer;
        // Looked up once here, so the activity's layout must already be set when this client is
        // built, or the field stays null.
        this.fullscreenContainer = activityWebViewPlayer.findViewById(R.id.fullscreenContainer);
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        // A blank 1x1 bitmap is the poster shown before a video starts.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        // Returns early when nothing is shown. Past this check customViewCallback is set, because
        // only a show assigns both fields together.
        if (this.customView == null) {
            return;
        }
        this.fullscreenContainer.removeView(this.customView);
        this.fullscreenContainer.setVisibility(View.GONE);
        this.customView = null;
        this.customViewCallback.onCustomViewHidden();
        ActivityWebViewPlayer activityWebViewPlayer = this.activity;
        activityWebViewPlayer.setRequestedOrientation(this.originalOrientation);
        activityWebViewPlayer.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second show while one is active hides the current view and returns without showing the
        // new one.
        if (this.customView != null) {
            onHideCustomView();
            return;
        }
        this.customView = view;
        ActivityWebViewPlayer activityWebViewPlayer = this.activity;
        // Saved before the orientation is forced, so onHideCustomView can put it back.
        this.originalOrientation = activityWebViewPlayer.getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        this.fullscreenContainer.addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        this.fullscreenContainer.setVisibility(View.VISIBLE);
        activityWebViewPlayer.setRequestedOrientation(0);
        activityWebViewPlayer.getWindow().getDecorView().setSystemUiVisibility(4102);
    }
}
