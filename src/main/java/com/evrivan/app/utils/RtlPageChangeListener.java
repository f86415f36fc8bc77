package com.evrivan.app.utils;

/** Flips page indices for RTL pagers. */
public final class RtlPageChangeListener implements androidx.viewpager.widget.f {

    public final androidx.viewpager.widget.f listener;
    public final RtlViewPager rtlViewPager;

    public RtlPageChangeListener(RtlViewPager pager, androidx.viewpager.widget.f delegate) {
        rtlViewPager = pager;
        listener = delegate;
    }

    @Override
    public void a(float positionOffset, int position, int positionOffsetPixels) {
        // Width is read on each call, so the pixel math follows the pager's current size.
        final int width = rtlViewPager.getWidth();
        final androidx.viewpager.widget.a adapter = RtlViewPager.superAdapter(rtlViewPager);
        if (rtlViewPager.isRtl() && adapter != null) {
            int pages = adapter.c();
            // Steps forward while remaining is positive, subtracting adapter.f(position) * width
            // each time, then mirrors the index. With f of 1, width 1000, 5 pages, position 1 and
            // 300 px, one step leaves -700, giving position 2, 700 px and offset 0.7.
            int remaining = (int) ((1f - adapter.f(position)) * width) + positionOffsetPixels;
            while (position < pages && remaining > 0) {
                position++;
                remaining -= (int) (adapter.f(position) * width);
            }
            position = pages - position - 1;
            positionOffsetPixels = -remaining;
            positionOffset = (float) positionOffsetPixels / (float) (adapter.f(position) * width);
        }
        listener.a(positionOffset, position, positionOffsetPixels);
    }

    @Override
    public void b(int state) {
        listener.b(state);
    }

    @Override
    public void c(int position) {
        final androidx.viewpager.widget.a adapter = RtlViewPager.superAdapterForSelection(rtlViewPager);
        if (rtlViewPager.isRtl() && adapter != null) {
            // Mirrored like the adapter indices: with 5 pages, 0 is reported as 4.
            position = adapter.c() - 1 - position;
        }
        listener.c(position);
    }
}
