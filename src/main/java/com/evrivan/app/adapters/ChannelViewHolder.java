/*
 * Caches the views of a channel row: name, category, image, overflow control and parent layout.
 * They are looked up by id once in the constructor. Any id missing from the inflated layout leaves
 * its field null, and a caller that binds that field then fails with NullPointerException.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.evrivan.app.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final TextView name, category;
    public final ImageView image, overflow;
    public final LinearLayout parent;

    public ChannelViewHolder(View inflate) {
        super(inflate);
        this.name = inflate.findViewById(R.id.channel_name);
        this.category = inflate.findViewById(R.id.channel_category);
        this.image = inflate.findViewById(R.id.channel_image);
        this.parent = inflate.findViewById(R.id.lyt_parent);
        this.overflow = inflate.findViewById(R.id.overflow);
    }

}
