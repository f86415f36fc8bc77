/*
 * Feeds a RecyclerView of channels where each list entry is one of three kinds. A Channel with a
 * non-empty name becomes a channel row. A Channel without a name reserves a slot that becomes an
 * ad or an empty view, and a null entry is the loading footer. Pages arrive through addItems or
 * addItemsWithAds, which both drop the footer first and then append; showLoadingFooter adds the
 * footer back while the next page loads. getItemViewType turns the entry kind into 1, 2 or 0, and
 * onCreateViewHolder and onBindViewHolder switch on that number. Colors are fixed from the theme
 * once, at construction.
 */
package com.evrivan.app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrivan.app.R;
import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.activities.KeyEventListener;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;
import com.solodroidx.ads.nativead.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list itself, so both sides see the same entries. It
     * mixes Channel objects and nulls, so each read is cast per position.
     */
    public final ArrayList items;
    public final Context context;
    public ChannelActionListener actionListener;
    public ChannelItemClickListener itemClickListener;
    public AdInsertCallback nativeAdHelper;
    public NoOpScrollListener scrollListener;
    /**
     * Set only when the RecyclerView already has a StaggeredGridLayoutManager at construction;
     * otherwise it stays null and detach skips it.
     */
    private RecyclerView.OnScrollListener paginationListener;

    // handle loading more
    public boolean loadingMore;

    /**
     * Resolved once from the theme; because the fields are final, a theme change after
     * construction does not reach rows this adapter binds later.
     */
    public final int iconColor;
    public final int highlightColor;
    public final int backgroundColor;

    // add theme helper
    public final com.google.common.base.e settings;

    // add preference helper
    public final AdsConfigHandler preferences;

    // add ad helper
    public final com.google.android.gms.internal.consent_sdk.c consentHelper;

    /**
     * The RecyclerView's layout manager must be set before this runs, because pagination is hooked
     * up only if it is already a StaggeredGridLayoutManager at this moment.
     */
    public ChannelAdapter(AppCompatActivity ctx, RecyclerView view, ArrayList values) {
        this.items = values;
        this.context = ctx;
        this.settings = new com.google.common.base.e(ctx);
        this.preferences = new AdsConfigHandler(ctx);
        this.consentHelper = new com.google.android.gms.internal.consent_sdk.c(ctx);
        if (settings.isDarkTheme()) {
            iconColor = ContextCompat.getColor(context, R.color.color_dark_icon);
            // Both themes use the same RGB and differ only in alpha, 60 of 255 here versus 40 in
            // the light theme, so the category highlight is stronger on dark.
            highlightColor = Color.argb(60, 138, 190, 83);
            backgroundColor = ContextCompat.getColor(context, R.color.color_light_primary);
        } else {
            iconColor = ContextCompat.getColor(context, R.color.color_light_icon);
            highlightColor = Color.argb(40, 138, 190, 83);
            backgroundColor = ContextCompat.getColor(context, R.color.color_dark_background);
        }
        if (view.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) view.getLayoutManager();
            paginationListener = new PaginationScrollListener(this, layoutManager, 0);
            view.addOnScrollListener(paginationListener);
        }
        // Scroll listener, removed again on detach
        scrollListener = new NoOpScrollListener();
        view.addOnScrollListener(scrollListener);
    }

    /**
     * Removing the footer first keeps previewItemCount free of the trailing null. With 10 channels
     * plus the footer, the new page is announced at index 10, not 11.
     */
    public void addItems(List channel) {
        removeLoadingPlaceholders();
        int previewItemCount = this.items.size();
        int channelCount = channel.size();
        this.items.addAll(channel);
        notifyItemRangeInserted(previewItemCount, channelCount);
    }

    /**
     * Nameless Channel slots are inserted into the incoming page list itself, so the caller's list
     * changes too; the page is then appended as in addItems.
     */
    public void addItemsWithAds(List channel) {
        removeLoadingPlaceholders();
        int previewItemCount = this.items.size();
        int adNativePos = 0;

        // For getChannelListLayout() 1, one slot goes at index 4 of the page, only if the page has at least 4 items.
        // For 2, it goes at index 6 and needs at least 6 items.
        if (settings.getChannelListLayout() == 1) {
            if (channel.size() >= 4) {
                channel.add(4, new Channel());
            }
        } else if (settings.getChannelListLayout() == 2) {
            if (channel.size() >= 6) {
                channel.add(6, new Channel());
            }
        } else {
            // native
            SharedPreferences sharedPreferences = (SharedPreferences) preferences.getSource();
            int nativeAdsPosition = sharedPreferences.getInt("native_ad_index", 0);
            int nativeAdsInterval;
            if (sharedPreferences.getInt("native_ad_interval", 0) > 0) {
                nativeAdsInterval = sharedPreferences.getInt("native_ad_interval", 0);
            } else {
                // fall back to the native ad index as interval
                nativeAdsInterval = nativeAdsPosition;
            }

            // If either value is 0 or less, this layout gets no ad slots at all.
            if (nativeAdsPosition > 0 && nativeAdsInterval > 0) {

                // Only entries with a non-empty channel_name count, so type 2 slots inserted by
                // earlier pages do not shift later ad positions.
                int channelNum = 0;
                for (Channel m : (ArrayList<Channel>) items) {
                    // Count the actual channel items that's been loaded until now
                    String channelName = m.channel_name;
                    if (channelName != null && !channelName.isEmpty()) {
                        channelNum++;
                    }
                }

                // Start at the total number of channels that are currently visible
                int totalNum = channelNum;

                // Skip the ad positions that fall within the already loaded items
                int pos = nativeAdsPosition;
                // Example: index 3, interval 5 and 10 channels already loaded make pos go 3, 8,
                // 13, so the next ad belongs after channel 13 overall.
                while (pos <= totalNum) {
                    pos += nativeAdsInterval;
                }

                // And then all native ads for this page
                while (pos - totalNum + adNativePos <= channel.size()) {
                    if (pos - totalNum + adNativePos >= 0) {
                        channel.add(pos - totalNum + adNativePos, new Channel());
                        adNativePos++;
                    }
                    pos += nativeAdsInterval;
                }
            }
        }

        // Measured after insertion, so the notified range also covers the ad slots.
        int channelCount = channel.size();
        this.items.addAll(channel);
        notifyItemRangeInserted(previewItemCount, channelCount);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears loadingMore and removes null entries. Each removal is notified at its own index
     * before the scan moves on.
     */
    public void removeLoadingPlaceholders() {
        loadingMore = false;
        // Remove loading item
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void showLoadingFooter() {
        // On an empty list no footer is added and loadingMore keeps its value, so a first load
        // shows no progress row from here.
        if (items.size() != 0) {
            // Add null at the end of the list to show a loading indicator
            items.add(null);
            notifyItemInserted(items.size() - 1);
            loadingMore = true;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null maps to 0 (loading footer), a non-empty channel_name to 1 (channel row), and
        // anything else to 2, which covers the slots added by addItemsWithAds.
        Channel m = (Channel) items.get(position);
        if (m != null) {
            if (m.channel_name != null && !m.channel_name.equals("")) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each of the three holder classes gets its own binding; any other holder, such as the
        // hidden zero-size slot, only gets the span handling below.
        if (holder instanceof ChannelViewHolder) {
            Channel m = (Channel) items.get(position);
            final ChannelViewHolder vh = (ChannelViewHolder) holder;

            // define setter view
            final ImageView bt_more = vh.overflow;
            final ImageView item_image = vh.image;
            final View lyt_parent = vh.parent;
            final TextView item_category = vh.category;

            // display post data
            vh.name.setText(m.channel_name);
            item_category.setText(m.category_name);
            item_category.setVisibility(View.VISIBLE);

            // load thumbnail image
            if(m.channel_type != null && m.channel_type.equals("YOUTUBE")){
                if(!m.channel_image.equals("")) {
                    Glide
                            .with(context)
                            .load(settings.getApiUrl() + "/upload/" + m.channel_image.replace(" ", "%20"))
                            .apply(new RequestOptions().override(250, 250))
                            .placeholder(R.drawable.ic_thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(item_image);
                } else {
                    Glide
                            .with(context)
                            .load("https://img.youtube.com/vi/" + m.video_id + "/mqdefault.jpg")
                            .apply(new RequestOptions().override(250, 250))
                            .placeholder(R.drawable.ic_thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(item_image);
                }
            } else {
                // Every non-YOUTUBE type uses the uploaded image path, even when channel_image is
                // empty.
                Glide
                        .with(context)
                        .load(settings.getApiUrl() + "/upload/" + m.channel_image.replace(" ", "%20"))
                        .apply(new RequestOptions().override(250, 250))
                        .placeholder(R.drawable.ic_thumbnail)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(item_image);
            }

            // tint overflow icon and category label
            bt_more.setColorFilter(iconColor, android.graphics.PorterDuff.Mode.SRC_IN);
            item_category.setBackgroundColor(highlightColor);
            // The category label draws its text in backgroundColor over the translucent highlight.
            item_category.setTextColor(backgroundColor);

            // set on click listener for background
            lyt_parent.setOnClickListener(new ChannelClickListener(this, m, position, 0));

            // set on click listener for overflow button
            bt_more.setOnClickListener(new ChannelClickListener(this, m, position, 1));

            // set tv focus handler
            lyt_parent.setFocusable(true);
            // The row is focusable for D-pad navigation but not in touch mode, so a tap clicks at
            // once instead of first taking focus.
            lyt_parent.setFocusableInTouchMode(false);

            // set tv focus to first element
            if (position == 0) {
                // Pointing up-focus at itself keeps D-pad UP on the first row from leaving the
                // list. Other rows get -1 (View.NO_ID), which restores default focus search. This
                // must run on every bind because views are recycled between positions.
                lyt_parent.setNextFocusUpId(lyt_parent.getId());
            } else {
                lyt_parent.setNextFocusUpId(-1);
            }
        } else if (holder instanceof NativeAdViewHolder) {
            final NativeAdViewHolder vh = (NativeAdViewHolder) holder;
            vh.buildNativeAd(context);
        } else if (holder instanceof ProgressViewHolder) {
            final ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.progress.setIndeterminate(true);
        }
        // set full span for included view type
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // loading and ad rows take the full span
            layoutParams.setFullSpan(getItemViewType(position) == 0 || getItemViewType(position) == 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            // select video list type
            View view;

            // getChannelListLayout() values 1 and 2 use the grid layout, the same values that choose fixed ad
            // positions in addItemsWithAds. Any other value uses the list layout.
            if (settings.getChannelListLayout() == 1 || settings.getChannelListLayout() == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_post_grid, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_post, parent, false);
            }
            viewHolder = new ChannelViewHolder(view);
        } else if (viewType == 2) {
            // On leanback devices, and on other TV devices unless box ads are enabled, an ad slot
            // becomes a zero-size GONE view. The entry stays in the list but takes no space.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) || (AppTools.isTelevision(context) && !preferences.isBoxAdsEnabled())) {
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                view.setVisibility(View.GONE);
                viewHolder = new EmptyViewHolder(view);
            } else {
                // create the native ad view holder
                viewHolder = consentHelper.c(context, parent);
                // On TV the row must be focusable and clickable so the D-pad can reach it, and
                // KeyEventListener(1) receives its key events. Elsewhere it never takes focus.
                if (AppTools.isTelevision(context)) {
                    viewHolder.itemView.setFocusable(true);
                    viewHolder.itemView.setFocusableInTouchMode(false);
                    viewHolder.itemView.setClickable(true);
                    viewHolder.itemView.setOnKeyListener(new KeyEventListener(1));
                } else {
                    viewHolder.itemView.setFocusable(false);
                    viewHolder.itemView.setFocusableInTouchMode(false);
                }
            }
        } else {
            // Any other type, in practice 0, gets the loading row. It never takes focus, so D-pad
            // navigation skips the footer.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            ProgressViewHolder progressViewHolder = new ProgressViewHolder(view);
            progressViewHolder.progress = view.findViewById(R.id.loadMore);
            viewHolder = progressViewHolder;
        }
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Both listeners are added only in the constructor. Nulling them here makes a repeated
        // detach skip the removal.
        super.onDetachedFromRecyclerView(recyclerView);
        // Remove our scroll listener
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        if (paginationListener != null) {
            recyclerView.removeOnScrollListener(paginationListener);
            paginationListener = null;
        }
    }
}
