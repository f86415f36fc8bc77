/*
 * Parcel creator for staggered-grid full-span items: each read goes to the item's Parcel
 * constructor, and newArray returns an array of n empty slots.
 */
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class l1 implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem[n];
    }
}
