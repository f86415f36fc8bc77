/*
 * Clicks the row of a settings choice list whose position equals the stored preference, so the
 * dialog opens with the current choice marked. Index 0 reads the channel list layout, 1 the player
 * mode, and any other value the category list layout.
 */
package com.evrivan.app.activities;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class SelectItemRunnable implements Runnable {

    public final int index;
    public final ActivitySettings settings;
    public final RecyclerView recyclerView;

    public SelectItemRunnable(ActivitySettings activitySettings, RecyclerView recyclerView, int i) {
        this.index = i;
        this.settings = activitySettings;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(this.settings.prefs.getChannelListLayout());
                // findViewHolderForAdapterPosition returns null when that position has no laid-out
                // holder, for example a stored value of 3 in a three-row list. In that case this
                // check throws NullPointerException.
                Objects.requireNonNull(viewHolder);
                viewHolder.itemView.performClick();
                return;
            case 1:
                RecyclerView.ViewHolder viewHolder2 = this.recyclerView.findViewHolderForAdapterPosition(this.settings.prefs.getPlayerMode());
                Objects.requireNonNull(viewHolder2);
                // Example: a stored player mode of 1 clicks the second row, which is the landscape
                // option.
                viewHolder2.itemView.performClick();
                return;
            default:
                RecyclerView.ViewHolder viewHolder3 = this.recyclerView.findViewHolderForAdapterPosition(this.settings.prefs.getCategoryListLayout());
                Objects.requireNonNull(viewHolder3);
                viewHolder3.itemView.performClick();
                return;
        }
    }
}
