/*
 * Delayed callback for the YouTube player page. Every mode hides the player's progress indicator.
 * Modes other than 0 also make the player's WebView visible.
 */
package com.evrivan.app.activities;

import android.view.View;
import com.evrivan.app.listener.CompleteListener;

public final class PlayerPageListener implements CompleteListener {
    public final int mode;
    public final YoutubeWebViewClient holder;

    public PlayerPageListener(YoutubeWebViewClient youtubeWebViewClient, int i10) {
        this.mode = i10;
        this.holder = youtubeWebViewClient;
    }

    @Override
    public final void onComplete() {
        // The player is read through the WebViewClient that created this listener, so the holder
        // must already have its player set.
        ActivityYoutubePlayer player = this.holder.player;
        switch (this.mode) {
            case 0:
                player.setProgressVisible(false);
                break;
            default:
                player.setProgressVisible(false);
                // The reveal step follows a successful page load. Mode 0 is the error path and
                // leaves the WebView hidden.
                player.webView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
