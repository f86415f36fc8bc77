package com.evrivan.app.activities;

/**
 * Only c(position) acts, passing the position on to updateBottomNavSelection. The callbacks a and
 * b do nothing.
 */
public final class MainPageChangeListener implements androidx.viewpager.widget.f {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(float positionOffset, int positionOffsetPixels, int pageWidth) {
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void c(int position) {
        int placeholder = MainActivity.ZERO;
        this.activity.updateBottomNavSelection(position);
    }
}
