package com.evrivan.app.webview;

/**
 * Hears when a web page's video enters or leaves fullscreen (VideoEnabledWebChromeClient).
 */
public interface FullscreenCallback {
    void onFullscreenChanged(boolean fullscreen);
}
