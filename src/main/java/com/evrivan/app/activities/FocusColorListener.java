/*
 * Recolours a button on focus change: focused shows opaque white text (-1 as an ARGB int) on a
 * primaryColor background, and unfocused shows primaryColor text on a transparent (0) background.
 * Mode 0 and every other mode behave the same.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.widget.Button;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final int mode;
    public final int primaryColor;

    /**
     * The arguments are stored in the reverse of their field order: the first is the colour and
     * the second is the mode.
     */
    public FocusColorListener(int i10, int i11) {
        this.mode = i11;
        this.primaryColor = i10;
    }

    @Override
    public final void onFocusChange(View view, boolean z10) {
        switch (this.mode) {
            case 0:
                ((Button) view).setTextColor(z10 ? -1 : this.primaryColor);
                view.setBackgroundColor(z10 ? this.primaryColor : 0);
                break;
            default:
                ((Button) view).setTextColor(z10 ? -1 : this.primaryColor);
                view.setBackgroundColor(z10 ? this.primaryColor : 0);
                break;
        }
    }
}
