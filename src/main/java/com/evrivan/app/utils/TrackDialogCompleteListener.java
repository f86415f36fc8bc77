/*
 * Completion step for the track dialog: kind 0 runs the dialog's confirm listener and then
 * dismisses the dialog, and any other kind only dismisses it.
 */
package com.evrivan.app.utils;

import android.content.DialogInterface;

import com.evrivan.app.listener.CompleteListener;

public final class TrackDialogCompleteListener implements CompleteListener {
    public final int kind;
    public final TrackSelectionDialogFragment dialog;

    public TrackDialogCompleteListener(TrackSelectionDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                // apply the selection, then close
                DialogInterface.OnClickListener listener = dialog.confirmListener;
                // The confirm listener ignores the button index, so BUTTON_POSITIVE only fills the
                // argument; the new settings reach the player before the dialog is dismissed.
                listener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
