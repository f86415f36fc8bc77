package com.evrivan.app.fragments;

/**
 * Wraps a FavoriteFragment so ChannelListKeyListener reaches it through the fragment field.
 */
public final class ChannelListHolder {
    public final FavoriteFragment fragment;

    public ChannelListHolder(FavoriteFragment favoriteFragment) {
        this.fragment = favoriteFragment;
    }
}
