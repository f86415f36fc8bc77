/*
 * Places the pill navigation bar above a measured view once layout has given that view a height,
 * then stops listening so the margin is set a single time.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class MainBottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final View view;
    public final int bottomOffset;

    public MainBottomMarginLayoutListener(MainActivity activity, View view, int bottomOffset) {
        this.activity = activity;
        this.view = view;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void onGlobalLayout() {
        int viewH = view.getHeight();
        // The listener stays registered while the view has no height or pillNav is missing, so the
        // next layout pass tries again.
        if (viewH <= 0 || activity.pillNav == null) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int base = (int) (24.0f * activity.getResources().getDisplayMetrics().density);
        int bmSys = base + bottomOffset;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.pillNav.getLayoutParams();
        // The margin is the larger of 24dp plus bottomOffset and the view height plus 8dp; at
        // density 2.0, offset 40 and height 100 it is max(88, 116) = 116 px.
        lp.bottomMargin = Math.max(bmSys, viewH + (int) (8.0f * activity.getResources().getDisplayMetrics().density));
        activity.pillNav.setLayoutParams(lp);
    }
}
