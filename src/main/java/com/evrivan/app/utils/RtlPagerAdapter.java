package com.evrivan.app.utils;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.c2;
import androidx.viewpager.widget.ViewPager;

/** Index-flipping adapter wrapper for RTL layout. */
public final class RtlPagerAdapter extends androidx.viewpager.widget.a {

    /**
     * The wrapped adapter holds all page data; this class only remaps indices while
     * rtlViewPager.isRtl() is true.
     */
    public final androidx.viewpager.widget.a adapter;
    public final RtlViewPager rtlViewPager;

    public RtlPagerAdapter(RtlViewPager parent, androidx.viewpager.widget.a wrapped) {
        rtlViewPager = parent;
        adapter = wrapped;
        adapter.j(new c2(this));
    }

    // Calls the base class's i() on the given wrapper, bypassing the delegation below.
    public static void notifySuperDataSetChanged(RtlPagerAdapter wrapper) {
        wrapper.superNotifyDataSetChanged();
    }

    @Override
    public void a(ViewGroup container, int forward, Object object) {
        // isRtl() is checked on every call, so a direction change applies without rewrapping. In
        // RTL, index i maps to adapter.c() - 1 - i: with 5 pages, 0 becomes 4 and 4 becomes 0.
        forward = rtlViewPager.isRtl() ? adapter.c() - 1 - forward : forward;
        adapter.a(container, forward, object);
    }

    @Override
    public void b(ViewGroup container) {
        adapter.b(container);
    }

    @Override
    public int c() {
        return adapter.c();
    }

    @Override
    public int d(Object object) {
        int position = adapter.d(object);
        if (!rtlViewPager.isRtl()) {
            return position;
        } else if (position == -1 || position == -2) {
            // unchanged (-1) and removed (-2) pages are both reported as removed
            return -2;
        } else {
            // Mirrored the same way as incoming indices, so positions reported back agree with
            // those passed in.
            return adapter.c() - 1 - position;
        }
    }

    @Override
    public CharSequence e(int position) {
        position = rtlViewPager.isRtl() ? adapter.c() - 1 - position : position;
        return adapter.e(position);
    }

    @Override
    public float f(int position) {
        position = rtlViewPager.isRtl() ? adapter.c() - 1 - position : position;
        return adapter.f(position);
    }

    @Override
    public Object g(ViewPager container, int position) {
        // The page at index i is the wrapped adapter's page at the opposite end, matching a() and
        // m().
        position = rtlViewPager.isRtl() ? adapter.c() - 1 - position : position;
        return adapter.g(container, position);
    }

    @Override
    public boolean h(View view, Object object) {
        return adapter.h(view, object);
    }

    @Override
    public void i() {
        // Goes to the wrapped adapter; this wrapper's own base i() runs only through
        // notifySuperDataSetChanged.
        adapter.i();
    }

    @Override
    public void j(DataSetObserver observer) {
        adapter.j(observer);
    }

    @Override
    public void k(Parcelable bundle, ClassLoader classLoader) {
        adapter.k(bundle, classLoader);
    }

    @Override
    public Parcelable l() {
        return adapter.l();
    }

    @Override
    public void m(ViewPager container, int position, Object object) {
        position = rtlViewPager.isRtl() ? adapter.c() - 1 - position : position;
        adapter.m(container, position, object);
    }

    @Override
    public void o(ViewGroup container) {
        adapter.o(container);
    }

    @Override
    public void p(DataSetObserver observer) {
        adapter.p(observer);
    }

    private void superNotifyDataSetChanged() {
        super.i();
    }
}
