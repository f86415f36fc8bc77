package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.f1;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Fields start null. TvCategoryAdapter.onCreateViewHolder assigns them right after construction.
 */
public final class TvCategoryViewHolder extends f1 {
    public LinearLayout parent;
    public ShapeableImageView image;
    public ImageView icon;
    public TextView name;
    public TvCategoryViewHolder(View view) { super(view); }
}
