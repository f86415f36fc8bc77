/*
 * A posted task with two jobs chosen by a. Kind 0 passes index and data to the result callback of
 * a profile installer object. Any other kind finds the page fragment a ViewPager shows at index
 * and, only on television devices, schedules a focus task on that fragment's list 100 ms later.
 * Either constructor sets all the fields once, and they are read on whatever thread runs the task;
 * for kind 0 that is the installer's executor.
 */
package androidx.profileinstaller;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.fragments.CategoryFocusRunnable;
import com.evrivan.app.fragments.ChannelListFocusRunnable;
import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.StreamRunnable;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.utils.AppTools;

public final class b implements Runnable
{
    // Selects which task run() performs.
    public final int a;
    /**
     * The object the task acts on: a c for kind 0, otherwise a host whose b_3 field holds the
     * MainActivity.
     */
    public final Object c;
    /**
     * Callback code for kind 0; the page position for the pager lookup.
     */
    public final int b;
    /**
     * Payload handed to the callback for kind 0; the ViewPager itself for any other kind.
     */
    public final Object d;

    @Override
    public final void run() {
        final int kind = this.a;
        final int index = this.b;
        final Object data = this.d;
        final Object target = this.c;
        switch (kind) {
            case 0: {
                ((c) target).b.d(index, data);
                break;
            }
            default: {
                final com.google.common.base.e pagerHost = (com.google.common.base.e)target;
                final ViewPager viewPager = (ViewPager)data;
                try {
                    // The tag joins the pager's view id and the index in the form
                    // FragmentPagerAdapter gives its pages; pager id 5 with index 2 gives
                    // "android:switcher:5:2".
                    final StringBuilder sb = new StringBuilder("android:switcher:");
                    sb.append(viewPager.getId());
                    sb.append(":");
                    sb.append(index);
                    final Fragment fragment = ((MainActivity)pagerHost.b_3).getSupportFragmentManager().findFragmentByTag(sb.toString());
                    // A page that was never created, or is no longer added, gives no match, and
                    // nothing is scheduled.
                    if (fragment != null && fragment.isAdded()) {
                        if (fragment instanceof RecentFragment) {
                            final RecentFragment recentFragment = (RecentFragment)fragment;
                            if (recentFragment.recyclerView != null && AppTools.isTelevision(recentFragment.activity) && recentFragment.channelListAdapter != null) {
                                // Posting through the list view defers the task by 100 ms; the
                                // recent page also needs its adapter set before anything is
                                // scheduled.
                                recentFragment.recyclerView.postDelayed(new StreamRunnable(recentFragment, 2), 100L);
                            }
                        }
                        else if (fragment instanceof com.evrivan.app.fragments.CategoryFragment) {
                            final com.evrivan.app.fragments.CategoryFragment categoryFragment = (com.evrivan.app.fragments.CategoryFragment)fragment;
                            if (categoryFragment.recyclerView != null && AppTools.isTelevision(categoryFragment.activity)) {
                                categoryFragment.recyclerView.postDelayed(new CategoryFocusRunnable(categoryFragment, 0), 100L);
                            }
                        }
                        else if (fragment instanceof FavoriteFragment) {
                            final FavoriteFragment favoriteFragment = (FavoriteFragment)fragment;
                            if (favoriteFragment.recyclerView != null && AppTools.isTelevision(favoriteFragment.activity)) {
                                favoriteFragment.recyclerView.postDelayed(new ChannelListFocusRunnable(favoriteFragment, 1), 100L);
                            }
                        }
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
            }
        }
    }

    public b(final Object target, final int index, final Object data, final int kind) {
        this.a = kind;
        this.c = target;
        this.b = index;
        this.d = data;
    }

    /**
     * Sets the same fields as the other constructor but takes data before index, so callers must
     * pass arguments in the order of the overload they pick.
     */
    public b(Object target, Object data, int index, int kind) {
        this.a = kind;
        this.c = target;
        this.d = data;
        this.b = index;
    }
}
