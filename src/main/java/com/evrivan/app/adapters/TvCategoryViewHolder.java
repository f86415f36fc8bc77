/*
 * Plain holder for a TV category row. Its parent, image, icon and name fields stay null until
 * TvCategoryAdapter.onCreateViewHolder assigns them by id.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.android.material.imageview.ShapeableImageView;

public final class TvCategoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout parent;
    public ShapeableImageView image;
    public ImageView icon;
    public TextView name;
    public TvCategoryViewHolder(View view) { super(view); }
}
