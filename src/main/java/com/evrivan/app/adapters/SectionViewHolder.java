/*
 * Holds a section row's title, subtitle, image and nested list; the constructor sets none of them,
 * so whoever builds the holder assigns each field.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TextView subtitleView;

    public RecyclerView listView;

    public ShapeableImageView imageView;

    public SectionViewHolder(View view) {
        super(view);
    }
}
