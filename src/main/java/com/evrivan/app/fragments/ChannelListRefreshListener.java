/*
 * Serves FavoriteFragment as both its pull-to-refresh listener and a completion callback.
 */
package com.evrivan.app.fragments;

import com.evrivan.app.listener.CompleteListener;

public final class ChannelListRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, CompleteListener {
    public final FavoriteFragment fragment;

    public ChannelListRefreshListener(FavoriteFragment favoriteFragment) {
        this.fragment = favoriteFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshFavorites(true);
    }

    @Override
    public void onComplete() {
        // On completion, reads the stored favorites again through the fragment's channelDao and
        // passes them to displayFavorites.
        FavoriteFragment favoriteFragment = this.fragment;
        favoriteFragment.displayFavorites(favoriteFragment.channelDao.getFavorites());
    }
}
