/*
 * Gives each row of FavoriteFragment's list the D-pad key listener as the RecyclerView attaches
 * it, so a reused row gets the listener again.
 */
package com.evrivan.app.fragments;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class ChannelListHolder implements RecyclerView.OnChildAttachStateChangeListener {
    public final FavoriteFragment fragment;

    public ChannelListHolder(FavoriteFragment favoriteFragment) {
        this.fragment = favoriteFragment;
    }

    /** Each favorites row that is attached gets the key listener. */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnKeyListener(new ChannelListKeyListener(this));
    }

    /**
     * Nothing is removed on detach; the next attach replaces the listener through
     * setOnKeyListener.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
