package com.evrivan.app.activities;

import com.evrivan.app.listener.CompleteListener;

/**
 * The second step of ActivityYoutubePlayer's resume, a second after it, while its video has not
 * finished loading (resumeWithDelay): asks the player to play again.
 */
public final class PlayerResumeTask implements CompleteListener {
    public final ActivityYoutubePlayer activity;

    public PlayerResumeTask(ActivityYoutubePlayer activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        if (activity.player != null && !activity.isFinishing()) {
            activity.player.play();
        }
    }
}
