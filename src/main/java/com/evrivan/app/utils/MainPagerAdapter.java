/*
 * Two-page fragment adapter: page 0 is a new RecentFragment, page 1 a new FavoriteFragment, and
 * any other position falls back to a RecentFragment.
 */
package com.evrivan.app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.RecentFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RecentFragment();
            case 1:
                return new FavoriteFragment();
        }
        return new RecentFragment();
    }

    @Override
    public final int getCount() {
        // Fixed at two, matching the two cases in getItem.
        return 2;
    }

    public MainPagerAdapter(FragmentManager p0) {
        super(p0);
    }
}
