/*
 * Runnable for timed jobs on the stream player screen, with the mode choosing the job: hide the
 * channel info overlay, reload a stalled stream, hide the aspect ratio label, fade out the info
 * overlay, or hide the channel list overlay.
 */
package com.evrivan.app.activities;

import android.view.View;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Log;

public final class StreamPlayerWatchdogTask implements Runnable {
    public final int mode;
    public final ActivityStreamPlayer activity;

    public StreamPlayerWatchdogTask(ActivityStreamPlayer activityStreamPlayer, int mode) {
        this.mode = mode;
        this.activity = activityStreamPlayer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.channelInfoOverlay.setVisibility(View.GONE);
                return;
            case 1:
                Player player = this.activity.player;
                // The stream reloads only if it is still buffering when the watchdog fires. Any other state, or no player, means nothing to do.
                if (player != null && player.getPlaybackState() == Player.STATE_BUFFERING) {
                    Log.d("ActivityStreamPlayer", "Stall watchdog triggered — reconnecting stream");
                    this.activity.reloadStream();
                    return;
                }
                return;
            case 2:
                this.activity.aspectRatioLabel.setVisibility(View.GONE);
                return;
            case 3:
                // Fades alpha to 0 over 500 ms and then runs a mode 0 instance to set GONE, so the
                // overlay leaves layout only after the fade; its alpha stays at 0 afterwards.
                this.activity.channelInfoOverlay.animate().alpha(0.0f).setDuration(500).withEndAction(new StreamPlayerWatchdogTask(this.activity, 0)).start();
                return;
            default:
                this.activity.channelListOverlay.setVisibility(View.GONE);
                return;
        }
    }
}
