/*
 * Click listener for the track dialog's buttons. Each click hands a TrackDialogCompleteListener to
 * AppTools.runDelayed with 250.
 */
package com.evrivan.app.utils;

import android.view.View;

public final class TrackDialogButtonListener implements View.OnClickListener {
    public final int action;
    public final TrackSelectionDialogFragment dialog;

    public TrackDialogButtonListener(TrackSelectionDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // cancel button: close without applying
                AppTools.runDelayed(new TrackDialogCompleteListener(dialog, 1), 250);
                return;
            default:
                // ok button: apply the selection and close
                AppTools.runDelayed(new TrackDialogCompleteListener(dialog, 0), 250);
                return;
        }
    }
}
