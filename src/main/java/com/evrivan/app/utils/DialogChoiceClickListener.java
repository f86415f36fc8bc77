/*
 * Dialog button listener that forwards a click to TrackSelectionDialogFragment.applyTrackOverrides
 * with the three objects it holds. The button index is never read, and any kind other than 0 does
 * nothing.
 */
package com.evrivan.app.utils;

import android.content.DialogInterface;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.List;

/**
 * The track dialog's OK listener (kind 0); the three untyped objects must match it or a
 * ClassCastException follows.
 */
public final class DialogChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * For kind 0, create passes the parameters snapshot as first, the dialog as second and the
     * player holder as third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogChoiceClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                TrackSelectionDialogFragment.applyTrackOverrides((TrackSelectionParameters) first,
                        (TrackSelectionDialogFragment) second, (androidx.core.view.inputmethod.c) third);
                return;
        }
    }
}
