/*
 * Keeps a navigation bar and a title TextView in step with a ViewPager. On each page selection it
 * moves the checked menu item, records that item on the host, sets the title for pages 0 to 2 and
 * posts a task to the pager. Scroll callbacks are ignored.
 */
package com.evrivan.app.utils;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrivan.app.R;
import com.evrivan.app.activities.MainActivity;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final com.google.common.base.e host;
    public final com.google.android.material.navigation.NavigationBarView navigation;
    public final ViewPager pager;
    public final TextView title;

    public MainPageChangeListener(com.google.common.base.e host,
                                  com.google.android.material.navigation.NavigationBarView navigation, ViewPager pager,
                                  TextView title) {
        this.host = host;
        this.navigation = navigation;
        this.pager = pager;
        this.title = title;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        final com.google.common.base.e host = this.host;
        // host.c_2 holds the item this listener checked last; while it is still null, menu item 0
        // is unchecked instead.
        final MenuItem selected = (MenuItem) host.c_2;
        final MainActivity activity = (MainActivity) host.b_3;
        final com.google.android.material.navigation.NavigationBarView navigation = this.navigation;

        if (selected != null) {
            selected.setChecked(false);
        } else {
            navigation.getMenu().getItem(0).setChecked(false);
        }

        // Menu items are looked up by pager position, so the menu needs an item for every page
        // position.
        MenuItem target = navigation.getMenu().getItem(position);
        target.setChecked(true);
        host.c_2 = navigation.getMenu().getItem(position);

        int currentItem = pager.getCurrentItem();
        TextView title = this.title;
        // The title follows the pager's current item rather than the position argument; a current
        // item of 3 or more leaves the previous text in place.
        if (currentItem == 0) {
            title.setText(activity.getResources().getString(R.string.app_name));
        } else if (pager.getCurrentItem() == 1) {
            title.setText(activity.getResources().getString(R.string.title_nav_category));
        } else if (pager.getCurrentItem() == 2) {
            title.setText(activity.getResources().getString(R.string.title_nav_favorite));
        }
        // On a TV the page's list takes the focus once it is there.
        pager.post(new androidx.profileinstaller.b(host, position, pager, 4));
    }
}
