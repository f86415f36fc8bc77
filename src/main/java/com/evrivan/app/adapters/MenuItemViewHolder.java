package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

/**
 * Fields start null. MenuAdapter.onCreateViewHolder assigns them after construction.
 */
public final class MenuItemViewHolder extends f1 {
    public TextView title;
    public ImageView icon;
    public LinearLayout parent;
    public MenuItemViewHolder(View inflate) {
        super(inflate);
    }
}
