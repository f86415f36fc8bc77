/*
 * Holds the five views of a channel row, found once by id when the holder is built. Both
 * lsv_item_post and lsv_item_post_grid must therefore define channel_name, channel_category,
 * channel_image, overflow and lyt_parent, with lyt_parent as a LinearLayout.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;

public final class ChannelListViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public final TextView categoryView;

    public final ImageView thumbnailView;

    public final LinearLayout parentLayout;

    public final ImageView overflowButton;

    public ChannelListViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.channel_name);
        categoryView = view.findViewById(R.id.channel_category);
        thumbnailView = view.findViewById(R.id.channel_image);
        parentLayout = view.findViewById(R.id.lyt_parent);
        overflowButton = view.findViewById(R.id.overflow);
    }
}
