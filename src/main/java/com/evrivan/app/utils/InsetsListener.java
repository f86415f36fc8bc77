package com.evrivan.app.utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Mode 0: clear the padding of the view and the layout and consume the insets.
// Other modes: pad the view and the layout by the system bar insets.
public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final int mode;
    public final RelativeLayout layout;

    public InsetsListener(RelativeLayout rl, int mode) {
        this.mode = mode;
        this.layout = rl;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        if (mode == 0) {
            v.setPadding(0, 0, 0, 0);
            layout.setPadding(0, 0, 0, 0);
            return WindowInsetsCompat.CONSUMED;
        } else {
            // 7 = status bars | navigation bars | caption bar
            Insets systemBars = windowInsets.getInsets(7);
            // The view takes left, top and right padding and the layout only the bottom, so no
            // edge is padded twice.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            layout.setPadding(0, 0, 0, systemBars.bottom);
            // Returned unchanged, so these insets still reach later handlers.
            return windowInsets;
        }
    }
}
