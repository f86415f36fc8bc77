/*
 * Handles the two buttons of a player dialog. Index 0 retries by calling loadVideo and showing the
 * progress indicator, and any other index closes the activity with finish().
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;

public final class YoutubePlayerClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ActivityYoutubePlayer activity;

    public YoutubePlayerClickListener(ActivityYoutubePlayer activityYoutubePlayer, int i) {
        this.index = i;
        this.activity = activityYoutubePlayer;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.index;
        ActivityYoutubePlayer activityYoutubePlayer = this.activity;
        switch (i2) {
            case 0:
                int i3 = ActivityYoutubePlayer.DEFAULT_FLAG;
                // The load starts first, then setProgressVisible(true) shows the loading state.
                activityYoutubePlayer.loadVideo();
                activityYoutubePlayer.setProgressVisible(true);
                return;
            default:
                int i4 = ActivityYoutubePlayer.DEFAULT_FLAG;
                activityYoutubePlayer.finish();
                return;
        }
    }
}
