/*
 * Click handler for the stream player's controls, with the mode fixing which control it serves.
 * Mode 0 cycles the resize mode, mode 1 dismisses the hint overlay, mode 2 opens track selection,
 * and any other mode toggles fullscreen.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evrivan.app.R;
import com.evrivan.app.utils.TrackSelectionDialogFragment;

public final class StreamPlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityStreamPlayer activity;

    public StreamPlayerClickListener(ActivityStreamPlayer activityStreamPlayer, int mode) {
        this.mode = mode;
        this.activity = activityStreamPlayer;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int unused = ActivityStreamPlayer.TAG;
                this.activity.cycleResizeMode();
                return;
            case 1:
                int unused2 = ActivityStreamPlayer.TAG;
                this.activity.dismissHintOverlay();
                return;
            case 2:
                // streamReady is set when StreamPlayerEventListener sees the READY state; until
                // then a click shows a "please wait" toast instead of the track dialog.
                if (this.activity.streamReady.booleanValue()) {
                    TrackSelectionDialogFragment.create(this.activity.player, new StreamPlayerDismissListener()).show(this.activity.getSupportFragmentManager(), (String) null);
                    return;
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // Leaving fullscreen is undone by hand: the system UI flags are reset to 0, the
                // action bar is shown, orientation 1 (portrait) is requested, and the player view
                // goes back to MATCH_PARENT (-1) in both dimensions before the flag is cleared.
                if (this.activity.isFullscreen) {
                    this.activity.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_exo_fullscreen_open));
                    this.activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    if (this.activity.getSupportActionBar() != null) {
                        this.activity.getSupportActionBar().show();
                    }
                    this.activity.setRequestedOrientation(1);
                    RelativeLayout.LayoutParams pX = (RelativeLayout.LayoutParams) this.activity.playerView.getLayoutParams();
                    pX.width = -1;
                    pX.height = -1;
                    this.activity.playerView.setLayoutParams(pX);
                    this.activity.isFullscreen = false;
                    return;
                }
                // isFullscreen is not set on this path; only the leave path above changes it here.
                this.activity.enterFullscreen();
                return;
        }
    }
}
