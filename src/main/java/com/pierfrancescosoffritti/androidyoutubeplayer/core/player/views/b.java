package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import com.evrivan.app.activities.ActivityYoutubePlayer;
import com.evrivan.app.activities.YoutubePlayerCallbacks;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Not the library's: the app's player listeners merged under one name. Kind 2 is
 * ActivityYoutubePlayer b's: when the iframe player is ready it keeps the player and loads the
 * video; it follows the play/pause state and the current second (the keys seek from it); an
 * error of the iframe player loads the video in embed mode instead.
 */
public final class b extends AbstractYouTubePlayerListener {
    public final ActivityYoutubePlayer b;
    public final int c;

    public b(ActivityYoutubePlayer activity, int kind) {
        this.b = activity;
        this.c = kind;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        b.player = youTubePlayer;
        b.loadVideo();
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.PAUSED) {
            b.wasPaused = true;
        } else if (state == PlayerConstants.PlayerState.PLAYING) {
            b.wasPaused = false;
        }
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        b.currentSeconds = second;
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        new YoutubePlayerCallbacks(b).run();
    }
}
