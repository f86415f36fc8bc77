/*
 * Runs follow-up work on MainActivity views when a dialog animation finishes, with the mode
 * choosing the work. Mode 0 acts only on television devices and posts a task to exitButton. Mode 1
 * removes dialogLayout, and any other mode removes dimBackground.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evrivan.app.utils.AppTools;

public final class DialogAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final MainActivity activity;

    public DialogAnimatorListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        switch (mode) {
            case 0:
                if (AppTools.isTelevision(this.activity)) {
                    // Posting through the button's message queue defers the task until after the
                    // current animation callback has returned.
                    this.activity.exitButton.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.j(13, this));
                    return;
                }
                return;
            case 1:
                // Hiding after the animation ends lets the whole animation play first.
                this.activity.dialogLayout.setVisibility(View.GONE);
                return;
            default:
                // GONE takes the dim overlay out of layout as well as out of sight, so it no
                // longer covers the screen.
                this.activity.dimBackground.setVisibility(View.GONE);
                return;
        }
    }
}
