/*
 * Keeps the bottom navigation in step with the ViewPager by passing each selected page index to
 * updateBottomNavSelection; scroll progress and scroll state changes are ignored.
 */
package com.evrivan.app.activities;

public final class MainPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int positionOffsetPixels, float positionOffset, int pageWidth) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        int placeholder = MainActivity.ZERO;
        // ViewPager reports both swipes and programmatic page changes here, so the navigation
        // follows either one.
        this.activity.updateBottomNavSelection(position);
    }
}
