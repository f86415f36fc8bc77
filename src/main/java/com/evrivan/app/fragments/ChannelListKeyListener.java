/*
 * Reacts to a D-pad key on FavoriteFragment's list rows and may start a favorites refresh. The
 * fragment is reached through the ChannelListHolder that created this listener.
 */
package com.evrivan.app.fragments;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelListKeyListener implements View.OnKeyListener {
    public final ChannelListHolder fragment;

    public ChannelListKeyListener(ChannelListHolder channelListHolder) {
        this.fragment = channelListHolder;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        FavoriteFragment favoriteFragment = this.fragment.fragment;
        // D-pad up pressed on an item of the first row triggers a refresh
        if (keyCode != 19 || keyEvent.getAction() != 0) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = favoriteFragment.recyclerView.getChildViewHolder(view);
        int position;
        if (viewHolder != null) {
            position = viewHolder.getAbsoluteAdapterPosition();
        } else {
            position = -1;
        }
        if (position >= 0) {
            // The layout manager must be a GridLayoutManager or this cast throws. With no layout
            // manager set, one span is assumed.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) favoriteFragment.recyclerView.getLayoutManager();
            // A position below the span count is in the first row. With 4 spans, position 3
            // refreshes and position 4 does not.
            if (position < (gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 1)) {
                if (!favoriteFragment.swipeRefreshLayout.isRefreshing()) {
                    favoriteFragment.refreshFavorites(true);
                }
                // The key is consumed even when a refresh is already running, so focus does not
                // leave the list upward.
                return true;
            }
        }
        return false;
    }
}
