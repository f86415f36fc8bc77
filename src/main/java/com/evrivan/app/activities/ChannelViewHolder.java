/*
 * Caches the icon and name views of an overlay channel row, looked up once by id when the holder
 * is created so binding need not search the layout again; either one is null if the layout lacks
 * that id.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public ChannelViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.overlay_item_icon);
        name = view.findViewById(R.id.overlay_item_name);
    }
}
