/*
 * Caches the name text, image and parent layout of a category row, looked up once when the holder
 * is created so binding needs no further lookups. The inflated layout must contain all three ids,
 * or findViewById leaves the matching field null.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.evrivan.app.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView category_name;
    public final ImageView category_image;
    public final LinearLayout lyt_parent;

    public CategoryViewHolder(View inflate) {
        super(inflate);
        this.category_name = inflate.findViewById(R.id.category_name);
        this.category_image = inflate.findViewById(R.id.category_image);
        this.lyt_parent = inflate.findViewById(R.id.lyt_parent);
    }
}
