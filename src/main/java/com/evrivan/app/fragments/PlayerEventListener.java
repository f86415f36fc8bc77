/*
 * Player listener for the hero preview: it reveals the player view, and the mute button if
 * present, once playback reaches STATE_READY, and hides the view again on any playback error.
 */
package com.evrivan.app.fragments;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerEventListener implements Player.Listener {

    public final RecentFragment fragment;
    public final StyledPlayerView playerView;

    public PlayerEventListener(RecentFragment fragment, StyledPlayerView playerView) {
        this.fragment = fragment;
        this.playerView = playerView;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            playerView.setVisibility(View.VISIBLE);
            // Show the mute button once playback is ready
            if (fragment.heroMuteButton != null) {
                fragment.heroMuteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // INVISIBLE keeps the view's space in the layout; the mute button is left as it was.
        playerView.setVisibility(View.INVISIBLE);
    }

}
