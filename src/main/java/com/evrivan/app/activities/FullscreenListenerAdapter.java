/*
 * Enter hides youTubePlayerView, shows fullScreenContainer, adds the view handed in by the library
 * and calls applyLandscapeImmersive. Exit shows the player again, hides and empties the container
 * and calls applyPortraitImmersive. Indices other than 0 do nothing in either callback.
 */
package com.evrivan.app.activities;

import android.view.KeyEvent;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;

import java.util.ArrayList;

/**
 * Fullscreen listener of ActivityYoutubePlayer (index 0): moves the player view into its
 * container and back. The library's YouTubePlayerView fans the event out to its listeners.
 */
public final class FullscreenListenerAdapter implements FullscreenListener {

    public final int index;
    /**
     * Cast to ActivityYoutubePlayer inside each callback, so index 0 requires that activity type.
     */
    public final KeyEvent.Callback target;

    public FullscreenListenerAdapter(KeyEvent.Callback callback, int i) {
        this.index = i;
        this.target = callback;
    }

    public final void onEnterFullscreen(View view, kotlin.jvm.functions.Function0<kotlin.Unit> exitFullscreen) {
        switch (this.index) {
            case 0:
                ActivityYoutubePlayer activityYoutubePlayer = (ActivityYoutubePlayer) this.target;
                activityYoutubePlayer.youTubePlayerView.setVisibility(View.GONE);
                activityYoutubePlayer.fullScreenContainer.setVisibility(View.VISIBLE);
                activityYoutubePlayer.fullScreenContainer.addView(view);
                activityYoutubePlayer.applyLandscapeImmersive();
                return;
        }
    }

    public final void onExitFullscreen() {
        switch (this.index) {
            case 0:
                ActivityYoutubePlayer activityYoutubePlayer = (ActivityYoutubePlayer) this.target;
                activityYoutubePlayer.youTubePlayerView.setVisibility(View.VISIBLE);
                activityYoutubePlayer.fullScreenContainer.setVisibility(View.GONE);
                // Clearing every child means the next enter adds its view to an empty container
                // rather than on top of the old one.
                activityYoutubePlayer.fullScreenContainer.removeAllViews();
                activityYoutubePlayer.applyPortraitImmersive();
                return;
        }
    }
}
