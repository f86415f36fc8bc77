/*
 * Wraps a PagerAdapter so that a right-to-left RtlViewPager shows its pages in reverse. While
 * isRtl() is true, every method that takes a position maps i to count - 1 - i and then forwards to
 * the wrapped adapter. Calls without a position, state saving and observer registration go
 * straight through, so observers end up on the wrapped adapter. notifyDataSetChanged is forwarded
 * as well, so PagerAdapter's own notification on the wrapper runs only through
 * notifySuperDataSetChanged.
 */
package com.evrivan.app.utils;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.c2;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Index-flipping adapter wrapper for RTL layout. */
public final class RtlPagerAdapter extends PagerAdapter {

    public final PagerAdapter adapter;
    public final RtlViewPager rtlViewPager;

    public RtlPagerAdapter(RtlViewPager parent, PagerAdapter wrapped) {
        rtlViewPager = parent;
        adapter = wrapped;
        // Subscribes a c2 built on this wrapper to the wrapped adapter's data set changes.
        adapter.registerDataSetObserver(new c2(this));
    }

    // Calls the base class's i() on the given wrapper, bypassing the delegation below.
    public static void notifySuperDataSetChanged(RtlPagerAdapter wrapper) {
        wrapper.superNotifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int forward, Object object) {
        // Example with 4 pages in RTL: pager index 0 destroys wrapped item 3, and index 1 destroys
        // item 2.
        forward = rtlViewPager.isRtl() ? adapter.getCount() - 1 - forward : forward;
        adapter.destroyItem(container, forward, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Not flipped, because reversing the order leaves the page count unchanged.
        return adapter.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = adapter.getItemPosition(object);
        if (!rtlViewPager.isRtl()) {
            return position;
        } else if (position == -1 || position == -2) {
            // unchanged (-1) and removed (-2) pages are both reported as removed
            return -2;
        } else {
            // Otherwise the wrapped index is mirrored, e.g. with 4 pages wrapped position 1
            // becomes 2.
            return adapter.getCount() - 1 - position;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        position = rtlViewPager.isRtl() ? adapter.getCount() - 1 - position : position;
        return adapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Width is looked up for the mirrored page, so pages of unequal width keep their own
        // widths after reversal.
        position = rtlViewPager.isRtl() ? adapter.getCount() - 1 - position : position;
        return adapter.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = rtlViewPager.isRtl() ? adapter.getCount() - 1 - position : position;
        return adapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching a view to its object involves no index, so the call forwards as is.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Notifies the wrapped adapter, whose observers include the c2 registered in the
        // constructor; the wrapper's own PagerAdapter notification is not run here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers registered on the wrapper are attached to the wrapped adapter instead, so they
        // fire on its changes.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        // Saved and restored state belongs entirely to the wrapped adapter.
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        position = rtlViewPager.isRtl() ? adapter.getCount() - 1 - position : position;
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    /**
     * Reached through notifySuperDataSetChanged to run PagerAdapter's base notifyDataSetChanged on
     * this wrapper.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
