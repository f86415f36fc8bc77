/*
 * Rebuilds RtlViewPager.SavedState from a Parcel. The overload without a class loader passes null,
 * and newArray sizes the arrays that Parcel needs.
 */
package com.evrivan.app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public final class RtlSavedStateCreator implements Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> {

    /**
     * Parcel uses this overload when it has a class loader to pass, since the creator is a
     * ClassLoaderCreator.
     */
    @Override
    public RtlViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new RtlViewPager.SavedState(source, loader, 0);
    }

    @Override
    public RtlViewPager.SavedState createFromParcel(Parcel source) {
        return new RtlViewPager.SavedState(source, null, 0);
    }

    @Override
    public RtlViewPager.SavedState[] newArray(int size) {
        return new RtlViewPager.SavedState[size];
    }
}
