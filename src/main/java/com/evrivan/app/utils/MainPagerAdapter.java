package com.evrivan.app.utils;

import androidx.fragment.app.p0;
import androidx.fragment.app.t0;
import androidx.fragment.app.w;

import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.RecentFragment;

/**
 * Two pages: recent first, favorites second.
 */
public final class MainPagerAdapter extends t0 {
    @Override
    public final w q(int position) {
        switch (position) {
            case 0:
                return new RecentFragment();
            case 1:
                return new FavoriteFragment();
        }
        // Any position other than 0 or 1 gets a new RecentFragment instead of null.
        return new RecentFragment();
    }

    @Override
    public final int c() {
        return 2;
    }

    public MainPagerAdapter(p0 p0) {
        super(p0);
    }
}
