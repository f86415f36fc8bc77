/*
 * Wraps a ViewPager.OnPageChangeListener so that, when the pager is right-to-left and has an
 * adapter, positions and scroll offsets reach the delegate mirrored. Otherwise every event is
 * forwarded as is.
 */
package com.evrivan.app.utils;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Flips page indices for RTL pagers. */
public final class RtlPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ViewPager.OnPageChangeListener listener;
    public final RtlViewPager rtlViewPager;

    public RtlPageChangeListener(RtlViewPager pager, ViewPager.OnPageChangeListener delegate) {
        rtlViewPager = pager;
        listener = delegate;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int width = rtlViewPager.getWidth();
        final PagerAdapter adapter = RtlViewPager.superAdapter(rtlViewPager);
        if (rtlViewPager.isRtl() && adapter != null) {
            int pages = adapter.getCount();
            int remaining = (int) ((1f - adapter.getPageWidth(position)) * width) + positionOffsetPixels;
            // Example: 5 pages of width 1.0, pager width 1000, position 1 and 300px: remaining is
            // 300, and the loop steps to position 2 with remaining -700.
            while (position < pages && remaining > 0) {
                position++;
                remaining -= (int) (adapter.getPageWidth(position) * width);
            }
            // Continuing the example: position becomes 5 - 2 - 1 = 2, the pixel offset 700 and the
            // fraction 700 / 1000 = 0.7.
            position = pages - position - 1;
            positionOffsetPixels = -remaining;
            positionOffset = (float) positionOffsetPixels / (float) (adapter.getPageWidth(position) * width);
        }
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state has no direction, so it passes through unchanged.
        listener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        final PagerAdapter adapter = RtlViewPager.superAdapterForSelection(rtlViewPager);
        if (rtlViewPager.isRtl() && adapter != null) {
            // Example: with 5 pages, a selected position 0 is reported as 4.
            position = adapter.getCount() - 1 - position;
        }
        listener.onPageSelected(position);
    }
}
