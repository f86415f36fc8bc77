package com.evrivan.app.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages run right to left under an RTL layout direction: the adapter is wrapped
 * in an RtlPagerAdapter and each page change listener in an RtlPageChangeListener, which mirror
 * the page indices, and the saved state keeps the page as the caller counts it.
 */
public class RtlViewPager extends ViewPager {

    private final Map<OnPageChangeListener, OnPageChangeListener> wrappedListeners = new HashMap<>();

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The adapter the pager itself holds, with the indices it counts in. */
    public static PagerAdapter superAdapter(RtlViewPager pager) {
        return pager.superGetAdapter();
    }

    public static PagerAdapter superAdapterForSelection(RtlViewPager pager) {
        return pager.superGetAdapter();
    }

    private PagerAdapter superGetAdapter() {
        return super.getAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RtlPagerAdapter(this, adapter));
        setCurrentItem(0);
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof RtlPagerAdapter ? ((RtlPagerAdapter) adapter).adapter : adapter;
    }

    private int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        return isRtl() && adapter != null ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new RtlPageChangeListener(this, listener);
        wrappedListeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = wrappedListeners.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        wrappedListeners.clear();
        super.clearOnPageChangeListeners();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.superState);
        setCurrentItem(saved.position);
    }

    /** The pager's own state and the page as the caller counts it. */
    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new RtlSavedStateCreator();
        public final Parcelable superState;
        public final int position;

        public SavedState(Parcelable superState, int position) {
            this.superState = superState;
            this.position = position;
        }

        public SavedState(Parcel source, ClassLoader loader, int unused) {
            this.superState = source.readParcelable(loader);
            this.position = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeInt(position);
        }
    }
}
