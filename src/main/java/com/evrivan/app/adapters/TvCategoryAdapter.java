/*
 * Category strip for the main screen. Each CategoryRow shows either a built-in icon or an image
 * loaded from the server, and the row at selectedPosition is marked selected. Rows are supplied by
 * adding to the public items list. Clicks are handled by ActionClickListener with code 5, which is
 * given the holder. Because selection is applied only during binding, a change to selectedPosition
 * appears after rows are bound again.
 */
package com.evrivan.app.adapters;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.android.material.imageview.ShapeableImageView;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActionClickListener;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.activities.MainActivityCallback;

import java.util.ArrayList;

public final class TvCategoryAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public final String baseUrl;

    /**
     * Final and initially empty, so callers fill it in place and then notify the adapter. Elements
     * must be CategoryRow.
     */
    public final ArrayList items = new ArrayList<>();

    public MainActivityCallback host;
    /**
     * Starts at 0, so the first row is shown selected before any click.
     */
    public int selectedPosition = 0;

    public TvCategoryAdapter(MainActivity mainActivity, String str) { this.activity = mainActivity; this.baseUrl = str; }

    @Override
    public final int getItemCount() { return this.items.size(); }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
        TvCategoryViewHolder viewHolder2 = (TvCategoryViewHolder) viewHolder;
        CategoryRow categoryRow = (CategoryRow) this.items.get(i10);
        TextView textView = viewHolder2.name;
        View view = viewHolder2.parent;
        ImageView imageView = viewHolder2.icon;
        ShapeableImageView shapeableImageView = viewHolder2.image;
        String str = categoryRow.name;
        String str2 = categoryRow.imageUrl;

        textView.setText(str);

        // A non-zero type is a built-in icon resource; otherwise the category image is loaded
        if (categoryRow.type != 0) {
            shapeableImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(categoryRow.type);
            // Tints the built-in icon white, whatever colours the resource has.
            imageView.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_white));
        } else {
            imageView.setVisibility(View.GONE);
            shapeableImageView.setVisibility(View.VISIBLE);
            // imageUrl must be non-null, or isEmpty throws. An empty value shows the placeholder
            // drawable instead of making a request.
            if (!str2.isEmpty()) {
                // Relative path under "/upload/" with no escaping. For example, "news.png" loads
                // baseUrl + "/upload/news.png", center-cropped and cached on disk.
                Glide.with(this.activity).load(this.baseUrl + "/upload/" + str2).apply(new RequestOptions().placeholder(R.drawable.ic_thumbnail).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(shapeableImageView);
            } else {
                shapeableImageView.setImageResource(R.drawable.ic_thumbnail);
            }
        }
        // Set on every bind so that recycled rows drop a stale selected state.
        view.setSelected(i10 == this.selectedPosition);
        view.setOnClickListener(new ActionClickListener(this, 5, viewHolder2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        // Inflates with the activity as context rather than the parent's. The four views are then
        // looked up and assigned to the holder, whose fields start null.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_tv_category, viewGroup, false);
        TvCategoryViewHolder viewHolder = new TvCategoryViewHolder(inflate);
        viewHolder.parent = inflate.findViewById(R.id.lyt_parent);
        viewHolder.image = inflate.findViewById(R.id.cat_image);
        viewHolder.icon = inflate.findViewById(R.id.cat_icon);
        viewHolder.name = inflate.findViewById(R.id.cat_name);
        return viewHolder;
    }
}
