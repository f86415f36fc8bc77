/*
 * Single RecyclerView adapter with two behaviours fixed by the constructor used. The no-argument
 * constructor sets mode 0 and shows categories, with the image URL and grid-or-list layout read
 * from settings. The three-argument constructor sets mode 1 and shows channel cards whose
 * thumbnail source depends on the channel's image and type. Each mode needs its own holder type
 * and item type: CategoryViewHolder with Category, or ThumbnailViewHolder with Channel. A mismatch
 * fails with ClassCastException at bind time.
 */
package com.evrivan.app.adapters;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.imageview.ShapeableImageView;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActionClickListener;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;

import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Not set by either constructor. Mode 0 casts it to com.google.common.base.e in both create
     * and bind, so it must be assigned before the list is shown.
     */
    public Object settings;
    public final int mode;
    public Context context;
    /**
     * Declared as Object but cast to String when mode 1 builds relative image URLs.
     */
    public Object baseUrl;
    public List items;

    /**
     * Mode 1 constructor. settings stays null, and mode 1 never reads it.
     */
    public ContentAdapter(Context context, String str, List list) {
        this.mode = 1;
        this.context = context;
        this.baseUrl = str;
        this.items = list;
    }


    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
        switch (this.mode) {
            case 0:
                CategoryViewHolder viewHolder2 = (CategoryViewHolder) viewHolder;
                Category category = (Category) this.items.get(i10);
                viewHolder2.category_name.setText(category.category_name);
                // The image URL is the settings' API URL, then "/upload/category/", then the
                // category's image file name. The file name is used as is, so a name containing
                // spaces is not escaped here.
                Glide.with(this.context).load(((com.google.common.base.e) this.settings).getApiUrl() + "/upload/category/" + category.category_image).placeholder(R.drawable.ic_thumbnail).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder2.category_image);
                // The click listener receives the category and its bind-time position.
                viewHolder2.lyt_parent.setOnClickListener(new ActionClickListener(this, category, i10));
                return;

            default:
                ThumbnailViewHolder viewHolder3 = (ThumbnailViewHolder) viewHolder;
                Channel channel = (Channel) this.items.get(i10);
                viewHolder3.title.setText(channel.channel_name);
                // Thumbnail source rules. With no image, a YouTube-type channel that has a video
                // id gets a URL built by a.l from the id, the "/mqdefault.jpg" suffix and the
                // builder's host prefix; any other such channel keeps an empty string. An image
                // starting with "http", which also matches "https", is used unchanged. Any other
                // image is treated as a relative file under baseUrl.
                String thumbUrl = "";
                if (channel.channel_image == null || channel.channel_image.isEmpty()) {
                    if ("YOUTUBE".equals(channel.channel_type) && channel.video_id != null && !channel.video_id.isEmpty()) {
                        thumbUrl = androidx.privacysandbox.ads.adservices.java.internal.a.l(channel.video_id, "/mqdefault.jpg", new StringBuilder("https://img.youtube.com/vi/"));
                    }
                } else if (channel.channel_image.startsWith("http")) {
                    thumbUrl = channel.channel_image;
                } else {
                    // Spaces are percent-encoded, so "my logo.png" becomes baseUrl +
                    // "/upload/my%20logo.png". No other character is escaped.
                    thumbUrl = (String) this.baseUrl + "/upload/" + channel.channel_image.replace(" ", "%20");
                }
                Glide.with(this.context).load(thumbUrl).placeholder(R.color.color_shimmer).centerCrop().into(viewHolder3.thumbnail);
                // Card taps go through ActionClickListener with action code 4 and the bound
                // channel.
                viewHolder3.itemView.setOnClickListener(new ActionClickListener(this, 4, channel));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        switch (mode) {
            case 0: {
                com.google.common.base.e categorySettings = (com.google.common.base.e) settings;
                // getCategoryListLayout values 1 and 2 select the grid layout. Any other value selects the list
                // layout.
                if (categorySettings.getCategoryListLayout().intValue() == 1 || categorySettings.getCategoryListLayout().intValue() == 2) {
                    return new CategoryViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.lsv_item_category_grid, group, false));
                }
                // Any other layout value, including 0, gives the single-row list item.
                return new CategoryViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.lsv_item_category, group, false));
            }
            default:
                // Mode 1 inflates with the adapter's stored context, not the parent's. The card's
                // image and name views are then found by id and assigned to the holder.
                View view = LayoutInflater.from(context).inflate(R.layout.item_channel_card, group, false);
                ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
                holder.thumbnail = view.findViewById(R.id.card_image);
                holder.title = view.findViewById(R.id.card_name);
                return holder;
        }
    }

    /**
     * Mode 0 constructor. context, settings and items are all left null, so the caller must assign
     * all three before the RecyclerView asks for a count or binds a row.
     */
    public ContentAdapter() {
        this.mode = 0;
    }
}
