package com.evrivan.app.activities;

import android.view.KeyEvent;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

/**
 * Fullscreen listener with two roles. Index 0 moves the player view into ActivityYoutubePlayer's
 * container, and any other index fans the event out from a YouTubePlayerView to its registered
 * listeners.
 */
public final class FullscreenListenerAdapter {

    public final int index;
    public final KeyEvent.Callback target;

    public FullscreenListenerAdapter(KeyEvent.Callback callback, int i) {
        this.index = i;
        this.target = callback;
    }

    public final void onEnterFullscreen(View view, androidx.activity.e exitFullscreen) {
        switch (this.index) {
            case 0:
                ActivityYoutubePlayer activityYoutubePlayer = (ActivityYoutubePlayer) this.target;
                activityYoutubePlayer.youTubePlayerView.setVisibility(8);
                activityYoutubePlayer.fullScreenContainer.setVisibility(0);
                // The fullscreen view is added to the container, and exit removes every child, so
                // the container must hold nothing else.
                activityYoutubePlayer.fullScreenContainer.addView(view);
                activityYoutubePlayer.applyLandscapeImmersive();
                return;
            default:
                // The list is treated as holding FullscreenListenerAdapter instances. Any other
                // element type would fail the cast during iteration.
                ArrayList listeners = ((YouTubePlayerView) this.target).a_3;
                if (!listeners.isEmpty()) {
                    for (FullscreenListenerAdapter listener : (ArrayList<FullscreenListenerAdapter>) listeners) {
                        listener.onEnterFullscreen(view, exitFullscreen);
                    }
                } else {
                    // With no listener registered, the event is passed to
                    // androidx.work.impl.utils.a.m instead of being dispatched.
                    androidx.work.impl.utils.a.m("To enter fullscreen you need to first register a FullscreenListener.");
                }
                return;
        }
    }

    public final void onExitFullscreen() {
        switch (this.index) {
            case 0:
                ActivityYoutubePlayer activityYoutubePlayer = (ActivityYoutubePlayer) this.target;
                activityYoutubePlayer.youTubePlayerView.setVisibility(0);
                activityYoutubePlayer.fullScreenContainer.setVisibility(8);
                // removeAllViews is what lets the next enter call add a view again without it
                // already having a parent.
                activityYoutubePlayer.fullScreenContainer.removeAllViews();
                activityYoutubePlayer.applyPortraitImmersive();
                return;
            default:
                ArrayList listeners = ((YouTubePlayerView) this.target).a_3;
                if (!listeners.isEmpty()) {
                    for (FullscreenListenerAdapter listener : (ArrayList<FullscreenListenerAdapter>) listeners) {
                        listener.onExitFullscreen();
                    }
                } else {
                    androidx.work.impl.utils.a.m("To enter fullscreen you need to first register a FullscreenListener.");
                }
                return;
        }
    }
}
