/*
 * Plain holder for a menu row. Its title, icon and parent fields stay null after construction
 * until MenuAdapter.onCreateViewHolder assigns them from the inflated layout.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public LinearLayout parent;
    public MenuItemViewHolder(View inflate) {
        super(inflate);
    }
}
