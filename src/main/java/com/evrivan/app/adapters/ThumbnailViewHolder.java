/*
 * Holds a thumbnail image and a title; both start null and are assigned by whoever creates the
 * holder, not by the constructor.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public ShapeableImageView thumbnail;
    public TextView title;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
