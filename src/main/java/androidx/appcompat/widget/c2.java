package androidx.appcompat.widget;

import android.database.DataSetObserver;

import com.evrivan.app.utils.RtlPagerAdapter;

/**
 * Not AppCompat: the app's observer that passes a change of the wrapped pager adapter on to its
 * RtlPagerAdapter, so the pager redraws its pages.
 */
public final class c2 extends DataSetObserver {
    public final RtlPagerAdapter a;

    public c2(RtlPagerAdapter wrapper) {
        this.a = wrapper;
    }

    @Override
    public void onChanged() {
        RtlPagerAdapter.notifySuperDataSetChanged(a);
    }
}
