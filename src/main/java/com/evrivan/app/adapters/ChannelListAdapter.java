/*
 * Binds Channel rows and null loading entries for two uses, chosen by mode. The no-argument
 * constructor gives mode 0, whose rows use the post layouts and FavoriteChannelClickListener. The
 * RecyclerView constructor gives mode 1, whose rows use the suggested layout and
 * ChannelListClickListener. In both modes a null entry is view type 0 and shows the loading row,
 * and anything else is type 1. Mode 0 leaves items, context and settings unset, so the caller must
 * fill these public fields before attaching the adapter; mode 0 also casts context to
 * AppCompatActivity.
 */
package com.evrivan.app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrivan.app.R;
import com.evrivan.app.models.Channel;

import java.util.List;

public final class ChannelListAdapter extends RecyclerView.Adapter {

    /**
     * Fixed per instance: 0 from the no-argument constructor, 1 from the other. Every switch
     * treats any non-zero value like 1.
     */
    public final int mode;
    public List items;

    public Context context;

    // item click listener
    public Object favoriteListener;

    // overflow click listener
    public Object detailListener;

    public com.google.common.base.e settings;

    /**
     * Pagination is wired only if the RecyclerView already has a LinearLayoutManager, which
     * includes GridLayoutManager as a subclass. This adapter never removes that listener.
     */
    public ChannelListAdapter(Context context, RecyclerView view, List items) {
        mode = 1;
        this.items = items;
        this.context = context;
        this.settings = new com.google.common.base.e(context);
        if (view.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
            view.addOnScrollListener(new PaginationScrollListener(this, linearLayoutManager, 2));
        }
    }

    public ChannelListAdapter() {
        mode = 0;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0:
                // null marks the loading footer (type 0), and any Channel is a normal row (type 1)
                // even without a name; unlike ChannelAdapter, there is no ad type.
                return items.get(position) != null ? 1 : 0;
            default:
                return items.get(position) != null ? 1 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Channel channel;
        ImageView item_image;
        TextView item_category;
        LinearLayout container;
        // One cache strategy is shared by every Glide call below. DiskCacheStrategy.ALL keeps both
        // the source image and the resized 250-pixel result.
        DiskCacheStrategy resource = DiskCacheStrategy.ALL;

        switch (mode) {
            case 0:
                // The holder is cast by view type, so in this mode onCreateViewHolder must produce
                // ChannelListViewHolder for type 1 and LoadingViewHolder for type 0. A mismatch
                // throws ClassCastException.
                if (getItemViewType(position) == 1) {
                    channel = (Channel) items.get(position);
                    final ChannelListViewHolder vhItem = (ChannelListViewHolder) holder;

                    // define setter view
                    final TextView title = vhItem.titleView;
                    final ImageView bt_more = vhItem.overflowButton;
                    item_image = vhItem.thumbnailView;
                    item_category = vhItem.categoryView;
                    container = vhItem.parentLayout;

                    // display post data
                    title.setText(channel.channel_name);
                    item_category.setText(channel.category_name);
                    item_category.setVisibility(View.VISIBLE);

                    // load thumbnail image
                    if(channel.channel_type != null && channel.channel_type.equals("YOUTUBE")){
                        if(!channel.channel_image.equals("")) {
                            Glide
                                    .with((AppCompatActivity) context)
                                    .load(settings.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                                    .apply(new RequestOptions().override(250, 250))
                                    .placeholder(R.drawable.ic_thumbnail)
                                    .diskCacheStrategy(resource)
                                    .into(item_image);
                        } else {
                            Glide
                                    .with((AppCompatActivity) context)
                                    .load("https://img.youtube.com/vi/" + channel.video_id + "/mqdefault.jpg")
                                    .apply(new RequestOptions().override(250, 250))
                                    .placeholder(R.drawable.ic_thumbnail)
                                    .diskCacheStrategy(resource)
                                    .into(item_image);
                        }
                    } else {
                        Glide
                                .with((AppCompatActivity) context)
                                .load(settings.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                                .apply(new RequestOptions().override(250, 250))
                                .placeholder(R.drawable.ic_thumbnail)
                                .diskCacheStrategy(resource)
                                .into(item_image);
                    }

                    // check if already in dark mode
                    if (settings.isDarkTheme()) {
                        bt_more.setColorFilter(ContextCompat.getColor(((AppCompatActivity) context), R.color.color_dark_icon), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        bt_more.setColorFilter(ContextCompat.getColor(((AppCompatActivity) context), R.color.color_light_icon), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    // set on click listener for background
                    container.setOnClickListener(new FavoriteChannelClickListener(this, channel, position, 0));

                    // set on click listener for overflow button
                    bt_more.setOnClickListener(new FavoriteChannelClickListener(this, channel, position, 1));
                } else {
                    final LoadingViewHolder vadLoading = (LoadingViewHolder) holder;
                    vadLoading.progressBar.setIndeterminate(true);
                }
                break;
            default:
                // Mode 1 rows use the suggested layout and ChannelListClickListener instead of the
                // favorite listener.
                if (getItemViewType(position) == 1) {
                    channel = (Channel) items.get(position);
                    // Mode 1 expects SuggestedChannelViewHolder and SuggestedLoadingViewHolder,
                    // matching the default branch of onCreateViewHolder.
                    final SuggestedChannelViewHolder vhCategory = (SuggestedChannelViewHolder) holder;

                    // define setter view
                    final TextView offset_item_title = vhCategory.titleText;
                    final ImageView bt_more = vhCategory.badge;
                    item_image = vhCategory.thumbnail;
                    item_category = vhCategory.subtitleText;
                    container = vhCategory.container;

                    // display post data
                    offset_item_title.setText(channel.channel_name);
                    item_category.setText(channel.category_name);
                    item_category.setVisibility(View.VISIBLE);

                    // load thumbnail image
                    if(channel.channel_type != null && channel.channel_type.equals("YOUTUBE")){
                        if(!channel.channel_image.equals("")) {
                            // Mode 1 passes context straight to Glide, so any Context works here.
                            Glide
                                    .with(context)
                                    .load(settings.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                                    .apply(new RequestOptions().override(250, 250))
                                    .placeholder(R.drawable.ic_thumbnail)
                                    .diskCacheStrategy(resource)
                                    .into(item_image);
                        } else {
                            Glide
                                    .with(context)
                                    .load("https://img.youtube.com/vi/" + channel.video_id + "/mqdefault.jpg")
                                    .apply(new RequestOptions().override(250, 250))
                                    .placeholder(R.drawable.ic_thumbnail)
                                    .diskCacheStrategy(resource)
                                    .into(item_image);
                        }
                    } else {
                        Glide
                                .with(context)
                                .load(settings.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                                .apply(new RequestOptions().override(250, 250))
                                .placeholder(R.drawable.ic_thumbnail)
                                .diskCacheStrategy(resource)
                                .into(item_image);
                    }

                    // set on click listener for background
                    container.setOnClickListener(new ChannelListClickListener(this, channel, position, 0));

                    if (settings.isDarkTheme()) {
                        bt_more.setColorFilter(ContextCompat.getColor(context, R.color.color_dark_icon), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        bt_more.setColorFilter(ContextCompat.getColor(context, R.color.color_light_icon), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    // set on click listener for overflow button
                    bt_more.setOnClickListener(new ChannelListClickListener(this, channel, position, 1));
                } else {
                    final SuggestedLoadingViewHolder vadLoading = (SuggestedLoadingViewHolder) holder;
                    vadLoading.progressBar.setIndeterminate(true);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        View view;
        SharedPreferences sp;
        switch (mode) {
            case 0:
                if (viewType == 1) {
                    // Grid versus list comes from the video_list key in this named preferences
                    // file, read on each creation. A value of 1 or 2 picks the grid; a missing key
                    // or any other value picks the list.
                    sp = ((AppCompatActivity) this.context)
                            .getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
                    sp.edit();
                    // select video list type
                    if (sp.getInt("video_list", 0) == 1 || sp.getInt("video_list", 0) == 2) {
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_post_grid, parent, false);
                    } else {
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_post, parent, false);
                    }
                    viewHolder = new ChannelListViewHolder(view);
                } else {
                    // loading row
                    View loading = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
                    // LoadingViewHolder's constructor does not look up the progress bar, so it is
                    // assigned right after.
                    viewHolder = new LoadingViewHolder(loading);
                    ((LoadingViewHolder) viewHolder).progressBar = loading.findViewById(R.id.loadMore);
                }
                break;
            default:
                if (viewType == 1) {
                    // The suggested row's views are looked up here and stored on the holder, so
                    // binding relies on these ids existing in lsv_item_suggested.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggested, parent, false);
                    viewHolder = new SuggestedChannelViewHolder(view);
                    ((SuggestedChannelViewHolder) viewHolder).titleText = view.findViewById(R.id.channel_name);
                    ((SuggestedChannelViewHolder) viewHolder).subtitleText = view.findViewById(R.id.channel_category);
                    ((SuggestedChannelViewHolder) viewHolder).thumbnail = view.findViewById(R.id.channel_image);
                    ((SuggestedChannelViewHolder) viewHolder).container = view.findViewById(R.id.lyt_parent);
                    ((SuggestedChannelViewHolder) viewHolder).badge = view.findViewById(R.id.overflow);
                } else {
                    // loading row
                    View loading = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
                    // As in mode 0, the progress bar is attached after construction from
                    // R.id.loadMore.
                    viewHolder = new SuggestedLoadingViewHolder(loading);
                    ((SuggestedLoadingViewHolder) viewHolder).progressBar = loading.findViewById(R.id.loadMore);
                }
                break;
        }
        return viewHolder;
    }
}
