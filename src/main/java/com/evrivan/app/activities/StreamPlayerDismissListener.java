/*
 * Dismiss listener passed to the track selection dialog; onDismiss does nothing beyond reading a
 * constant.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;

public final class StreamPlayerDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        int unused = ActivityStreamPlayer.TAG;
    }
}
