/*
 * Holder for a suggested-channel row. The constructor only passes the item view up, so container,
 * thumbnail, both texts and badge stay null until code outside the constructor assigns them.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestedChannelViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView badge;

    public SuggestedChannelViewHolder(View itemView) {
        super(itemView);
    }
}
