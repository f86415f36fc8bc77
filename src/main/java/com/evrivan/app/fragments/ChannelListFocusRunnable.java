/*
 * Moves D-pad focus into FavoriteFragment's RecyclerView, trying the first row and then the first
 * focusable row among the next few. Once a row has focus, its left neighbour becomes the
 * navigation rail and its up neighbour the parent layout. The action code is stored, but every
 * value runs the same steps.
 */
package com.evrivan.app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;

import java.util.ArrayList;

public final class ChannelListFocusRunnable implements Runnable {
    public final int action;
    public final FavoriteFragment fragment;

    public ChannelListFocusRunnable(FavoriteFragment favoriteFragment, int action) {
        this.action = action;
        this.fragment = favoriteFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        FavoriteFragment favoriteFragment = this.fragment;
        switch (action) {
            case 0: {
                // A null holder means position 0 is not laid out yet, so the scan below tries
                // again starting from position 0.
                RecyclerView.ViewHolder firstHolder = favoriteFragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstHolder != null && firstHolder.itemView.isFocusable()) {
                    firstHolder.itemView.requestFocus();
                    firstHolder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstHolder.itemView.setNextFocusUpId(R.id.lyt_parent);
                    // break leaves the switch, ending run just as the return after the scan does.
                    break;
                } else {
                    // The adapter's items are cast to ArrayList to get the size, and the scan
                    // covers at most ten positions. With 25 favorites it stops after position 9,
                    // and focus stays put if none of those rows is bound and focusable.
                    for (int position = 0; position < ((ArrayList) favoriteFragment.adapter.items).size() && position < 10; position++) {
                        RecyclerView.ViewHolder holder = favoriteFragment.recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(R.id.lyt_parent);
                            break;
                        }
                    }
                    return;
                }
            }
            default: {
                RecyclerView.ViewHolder firstHolder = favoriteFragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstHolder != null && firstHolder.itemView.isFocusable()) {
                    firstHolder.itemView.requestFocus();
                    firstHolder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstHolder.itemView.setNextFocusUpId(R.id.lyt_parent);
                    break;
                } else {
                    for (int position = 0; position < ((ArrayList) favoriteFragment.adapter.items).size() && position < 10; position++) {
                        RecyclerView.ViewHolder holder = favoriteFragment.recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(R.id.lyt_parent);
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }
}
