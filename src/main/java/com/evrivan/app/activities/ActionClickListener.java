/*
 * Routes view clicks to one of five actions chosen by the integer kind fixed at construction:
 * opening an email client, copying a device id, opening a category or channel detail screen, or
 * selecting a TV category and reloading its channel list. Because target and payload are untyped,
 * each branch casts them to the types it expects. A mismatched kind, target or payload therefore
 * throws ClassCastException on click rather than at construction. Any kind outside 0 to 4 falls
 * into the TV category branch.
 */
package com.evrivan.app.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evrivan.app.adapters.CategoryRow;
import com.evrivan.app.adapters.ChannelSection;
import com.evrivan.app.adapters.ContentAdapter;
import com.evrivan.app.adapters.HomeCategoryAdapter;
import com.evrivan.app.adapters.TvCategoryAdapter;
import com.evrivan.app.adapters.TvCategoryViewHolder;
import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.fragments.CategoryRefreshListener;
import com.evrivan.app.fragments.ChannelEventListener;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;

/**
 * Click listener shared by several screens and adapters; {@code kind} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; chooses the branch in onClick, with every value other than 0 to 4
     * going to the default branch.
     */
    public final int    kind;
    public final Object target;   // Activity / Adapter
    public final Object payload;  // String / Category / Channel / ViewHolder / ChannelSection

    public ActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 2, with the adapter as target and the category as payload; p plays no part
     * in the listener.
     */
    public ActionClickListener(ContentAdapter contentAdapter, Category dataObject, int p) {
        this(contentAdapter, 2, dataObject);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {

            case 0: { // ActivityPaywall : open email client
                ActivityPaywall paywall = (ActivityPaywall) target;
                String email = (String) payload;

                // Any failure to start the email activity, including ActivityNotFoundException
                // when no app handles mailto, is caught and dropped, so the click does nothing.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    // The payload is appended after the mailto: prefix; a null payload makes
                    // concat throw inside the try, and that exception is swallowed too.
                    emailIntent.setData(Uri.parse("mailto:".concat(email)));
                    paywall.startActivity(emailIntent);
                } catch (Exception ignored) {
                }
                break;
            }

            case 1: { // ActivitySettings : copy device id to clipboard
                ActivitySettings settingsActivity = (ActivitySettings) target;
                String deviceId = (String) payload;

                android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) settingsActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Device ID", deviceId);
                clipboard.setPrimaryClip(clip);

                // The snackbar is anchored on settingsActivity.rootView, so that view must already
                // exist when the click arrives.
                Snackbar.make(settingsActivity.rootView, "Device ID copied", Snackbar.LENGTH_SHORT).show();
                break;
            }

            case 2: { // ContentAdapter : open category detail via refresh listener
                ContentAdapter contentAdapter = (ContentAdapter) target;
                Category dataModel = (Category) payload;

                // The adapter's baseUrl field is cast to CategoryRefreshListener here; when it is
                // null the click is ignored and no detail screen or ad call happens.
                CategoryRefreshListener refreshListener = (CategoryRefreshListener) contentAdapter.baseUrl;
                if (refreshListener != null) {
                    CategoryFragment fragment = refreshListener.categoryFragment;

                    Intent intent = new Intent(fragment.activity, ActivityCategoryDetail.class);
                    // Same extra key that case 3 and SearchChannelListener use for their detail
                    // launches.
                    intent.putExtra("key.EXTRA_OBJC", dataModel);
                    fragment.startActivity(intent);

                    ((MainActivity) fragment.activity).showAds();
                    ((MainActivity) fragment.activity).releaseAds();
                }
                break;
            }

            case 3: { // HomeCategoryAdapter : open category detail via channel event listener
                HomeCategoryAdapter homeAdapter = (HomeCategoryAdapter) target;
                ChannelSection sectionDataModel = (ChannelSection) payload;

                ChannelEventListener eventListener = homeAdapter.clickListener;
                if (eventListener != null) {
                    // The section's title becomes the category name and its subtitle is expected
                    // to hold the numeric category id.
                    String categoryName = sectionDataModel.title;
                    String categoryId = sectionDataModel.subtitle;

                    RecentFragment fragment = eventListener.fragment;

                    Category category = new Category();
                    category.category_name = categoryName;
                    // A subtitle that is not an integer makes parseInt throw; the exception is
                    // ignored, cid keeps the value Category's constructor gave it, and the detail
                    // screen still opens.
                    try {
                        category.cid = Integer.parseInt(categoryId);
                    } catch (Exception ignored) {
                    }

                    Intent intent = new Intent(fragment.activity, ActivityCategoryDetail.class);
                    intent.putExtra("key.EXTRA_OBJC", category);
                    fragment.startActivity(intent);
                }
                break;
            }

            case 4: { // ContentAdapter : open channel detail via channel event listener
                ContentAdapter contentAdapter = (ContentAdapter) target;
                Channel channel = (Channel) payload;

                // contentAdapter.settings is cast to androidx.core.view.inputmethod.c, and that
                // object's b field to HomeCategoryAdapter; the click reaches the fragment only
                // when both listeners along this chain are non-null.
                androidx.core.view.inputmethod.c channelEventListener = (androidx.core.view.inputmethod.c) contentAdapter.settings;
                if (channelEventListener != null) {
                    HomeCategoryAdapter parent = (HomeCategoryAdapter) channelEventListener.b;
                    ChannelEventListener channelListener = parent.clickListener;
                    if (channelListener != null) {
                        RecentFragment channelFragment = channelListener.fragment;
                        channelFragment.openChannelDetail(channel);
                    }
                }
                break;
            }

            default: { // TvCategoryAdapter : select the category and load its channels
                TvCategoryAdapter tvAdapter = (TvCategoryAdapter) target;
                TvCategoryViewHolder viewHolder = (TvCategoryViewHolder) payload;

                // NO_POSITION means the holder is not bound to a row at the moment, for example
                // just after removal, so the click is dropped without changing the selection.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // The selection moves before the refresh so that both rows bind against the new
                // selectedPosition; clicking the already selected row refreshes the same index
                // twice.
                int previousSelectedPosition = tvAdapter.selectedPosition;
                tvAdapter.selectedPosition = position;

                // Re-render both the previously-selected (now un-highlighted) and
                // the newly-selected item so their backgrounds update.
                tvAdapter.notifyItemChanged(previousSelectedPosition);
                tvAdapter.notifyItemChanged(tvAdapter.selectedPosition);

                // Without a host only the highlight changes; no category state is reset and no
                // channels load.
                MainActivityCallback mainActivityListener = tvAdapter.host;
                if (mainActivityListener != null) {
                    // position indexes items, the same list the adapter binds, so the entry there
                    // must be a CategoryRow.
                    CategoryRow categoryRow = (CategoryRow) tvAdapter.items.get(position);

                    MainActivity mainActivity = mainActivityListener.activity;
                    // The id, the two loading flags, pageNumber, lastListSize, the cleared adapter
                    // and the scroll to the top all reset before loading starts, so the new
                    // category's channels fill an empty list.
                    mainActivity.selectedCategoryId = categoryRow.id;
                    mainActivity.loadingMore = false;
                    mainActivity.channelsLoaded = false;

                    if (mainActivity.categoryTitle != null) {
                        mainActivity.categoryTitle.setText(categoryRow.name);
                    }

                    mainActivity.pageNumber = 0;
                    mainActivity.lastListSize = 0;

                    if (mainActivity.channelAdapter != null) {
                        mainActivity.channelAdapter.clear();
                    }
                    mainActivity.channelList.scrollToPosition(0);

                    // Category id -2 is the favorites entry.
                    if (categoryRow.id == -2) {
                        mainActivity.loadFavoriteChannels();
                    } else {
                        // Every other id loads through loadChannels, starting at page 1.
                        mainActivity.loadChannels(categoryRow.id, 1);
                    }
                }
                break;
            }
        }
    }
}
