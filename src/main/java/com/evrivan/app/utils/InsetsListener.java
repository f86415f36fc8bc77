package com.evrivan.app.utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.g2;
import androidx.core.view.u;

// Mode 0: clear the padding of the view and the layout and consume the insets.
// Other modes: pad the view and the layout by the system bar insets.
public final class InsetsListener implements u {

    public final int mode;
    public final RelativeLayout layout;

    public InsetsListener(RelativeLayout rl, int mode) {
        this.mode = mode;
        this.layout = rl;
    }

    @Override
    public g2 i(View v, g2 windowInsets) {
        if (mode == 0) {
            v.setPadding(0, 0, 0, 0);
            layout.setPadding(0, 0, 0, 0);
            return g2.b;
        } else {
            // 7 = status bars | navigation bars | caption bar
            androidx.core.graphics.c systemBars = windowInsets.a.f(7);
            // The view takes left, top and right padding and the layout only the bottom, so no
            // edge is padded twice.
            v.setPadding(systemBars.a_3, systemBars.b_3, systemBars.c, 0);
            layout.setPadding(0, 0, 0, systemBars.d);
            // Returned unchanged, so these insets still reach later handlers.
            return windowInsets;
        }
    }
}
