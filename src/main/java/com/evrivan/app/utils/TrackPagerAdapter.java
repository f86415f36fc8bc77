/*
 * Fragment adapter with two modes chosen by kind. Kind 0 pages through the track tabs built by
 * TrackSelectionDialogFragment.create; any other kind serves three fixed pages: Recent, Category
 * and Favorite. For kind 0 the owner must be that dialog, because every method casts it.
 */
package com.evrivan.app.utils;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.ui.R;
import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.RecentFragment;

public final class TrackPagerAdapter extends FragmentPagerAdapter {
    public final int kind;
    /**
     * Read only on the kind 0 paths, which cast it to TrackSelectionDialogFragment.
     */
    public final Object owner;

    public TrackPagerAdapter(Object owner, FragmentManager p0, int kind) {
        super(p0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (kind) {
            case 0:
                TrackSelectionDialogFragment fragment = ((TrackSelectionDialogFragment) owner);
                // The position maps to a track type through trackTypes, then to the prebuilt tab
                // in tabsByType; with trackTypes [2, 3], position 1 returns the text tab. The same
                // fragment instances come back each time, not new ones.
                return (Fragment) fragment.tabsByType.get(((Integer) fragment.trackTypes.get(position)).intValue());
            default:
                switch (position) {
                    case 0:
                        return new RecentFragment();
                    case 1:
                        return new CategoryFragment();
                    case 2:
                        return new FavoriteFragment();
                    default:
                        // Positions 3 and above get null, and getCount keeps the pager from asking
                        // for them.
                        return null;
                }
        }
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return ((TrackSelectionDialogFragment) owner).trackTypes.size();
            default:
                return 3;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (kind) {
            case 0:
                TrackSelectionDialogFragment fragment = ((TrackSelectionDialogFragment) owner);
                Resources resources = fragment.getResources();
                int trackType = (Integer) fragment.trackTypes.get(position);
                // Titles come from the player UI library's string resources, since that library's
                // R is the one imported here.
                switch (trackType) {
                    case 2: // video
                        return resources.getString(R.string.exo_track_selection_title_video);
                    case 1: // audio
                        return resources.getString(R.string.exo_track_selection_title_audio);
                    case 3: // text
                        return resources.getString(R.string.exo_track_selection_title_text);
                    default:
                        okhttp3.internal.platform.a.o();
                        return null;
                }
            default:
                // Other kinds take the base adapter's default title.
                return super.getPageTitle(position);
        }
    }
}
