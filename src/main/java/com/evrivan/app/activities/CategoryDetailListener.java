/*
 * Handles the category detail screen's events: tapping or acting on a channel, pull-to-refresh,
 * and the adapter's request for another page. Tap and action both build a filtered playable list
 * from the adapter's current items, find the chosen channel in it, and pass paging context on:
 * total, page, the "category" source and the category id. Refresh and paging share state on the
 * owning activity and on the ChannelCache singleton. Refresh clears the cache's loaded flag before
 * reloading page 1, so insertAd does not stop paging early because of a stale flag.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivan.app.adapters.AdInsertCallback;
import com.evrivan.app.adapters.ChannelActionListener;
import com.evrivan.app.adapters.ChannelItemClickListener;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.utils.ChannelCache;

import java.util.ArrayList;

import retrofit2.Call;

public final class CategoryDetailListener implements ChannelItemClickListener, ChannelActionListener, AdInsertCallback, SwipeRefreshLayout.OnRefreshListener {
    public final ActivityCategoryDetail activity;

    public CategoryDetailListener(ActivityCategoryDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelClick(View v, Channel obj) {
        // The playable list skips null entries, entries with no name or id, and YOUTUBE or EMBED
        // types. The index counts positions in this filtered list, not in the adapter. For
        // example, items [A, B(YOUTUBE), C] with C tapped give [A, C] and index 1. If the tapped
        // channel is not kept, the index stays -1.
        ArrayList<Channel> playableList = new ArrayList<>();
        int index = -1;
        for (Channel ch : (ArrayList<Channel>) activity.channelAdapter.items) {
            if (ch == null || ch.channel_name == null || ch.channel_name.isEmpty() || ch.channel_id == null) continue;
            String type = ch.channel_type;
            if ("YOUTUBE".equals(type) || "EMBED".equals(type)) {
                continue;
            }
            if (ch.channel_id.equals(obj.channel_id))
                index = playableList.size();
            playableList.add(ch);
        }
        Bundle extras = new Bundle();
        extras.putInt("channel_total", activity.lastListSize);
        extras.putInt("channel_page", activity.pageNumber);
        extras.putString("channel_source", "category");
        extras.putInt("channel_category_id", activity.category.cid);
        // An empty filtered list is passed as null, not as an empty list.
        activity.appTools.showChannelSheet(
            activity, activity.parentView, obj,
            false, false, new com.google.gson.internal.c(9),
            playableList.isEmpty() ? null : playableList, index, extras);
    }

    @Override
    public void onRefresh() {
        Call call = activity.loadCall;
        // Only a call that has already been executed is cancelled, so a response to the old load
        // cannot fill the adapter after it is cleared.
        if (call != null && call.isExecuted()) activity.loadCall.cancel();
        activity.channelAdapter.clear();
        // Reset the shared channel cache before reloading the first page
        ChannelCache cache = ChannelCache.INSTANCE;
        // Both maps and the loaded flag are reset inside one block under the cache instance's
        // lock.
        synchronized (cache) {
            cache.channels.clear();
            cache.channelsByCategory.clear();
            cache.loaded = false;
        }
        // Loading restarts from page 1 because the adapter and the cache were just emptied.
        activity.loadChannels(1);
    }
    @Override
    public void onChannelAction(View v, Channel obj) {
        // The filter is the same as in onChannelClick, so index has the same meaning here.
        ArrayList<Channel> fullList = new ArrayList<>();
        int index = -1;
        for (Channel ch : (ArrayList<Channel>) activity.channelAdapter.items) {
            if (ch == null || ch.channel_name == null || ch.channel_name.isEmpty() || ch.channel_id == null) continue;
            String type = ch.channel_type;
            if ("YOUTUBE".equals(type) || "EMBED".equals(type)) {
                continue;
            }
            if (ch.channel_id.equals(obj.channel_id))
                index = fullList.size();
            fullList.add(ch);
        }
        // On a TV the channel plays directly with the paging context in a Bundle. Otherwise
        // ActivityChannelDetail opens and receives the same context as flat "stream_channel_"
        // extras.
        if (AppTools.isTelevision(activity)) {
            Bundle extras = new Bundle();
            extras.putInt("channel_total", activity.lastListSize);
            extras.putInt("channel_page", activity.pageNumber);
            extras.putString("channel_source", "category");
            extras.putInt("channel_category_id", activity.category.cid);
            AppTools.playChannel(activity, v, obj,
                fullList.isEmpty() ? null : fullList,
                index, extras);
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(), ActivityChannelDetail.class);
        intent.putExtra("key.EXTRA_OBJC", obj);
        // The list and the index are attached only when the channel was found in the list. Total,
        // page, source and category id are always sent.
        if (!fullList.isEmpty() && index >= 0) {
            intent.putExtra("stream_channel_list", fullList);
            intent.putExtra("stream_channel_index", index);
        }
        intent.putExtra("stream_channel_total", activity.lastListSize);
        intent.putExtra("stream_channel_page", activity.pageNumber);
        intent.putExtra("stream_channel_source", "category");
        intent.putExtra("stream_channel_category_id", activity.category.cid);
        activity.startActivity(intent);
        // k() runs only when the device lacks the leanback feature and is either not a TV or has
        // box ads enabled. d() runs on every non-TV path.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
            (!AppTools.isTelevision(activity) || activity.deviceInfo.isBoxAdsEnabled())) {
            activity.mediationManager.k();
        }
        activity.mediationManager.d();
    }

    @Override
    public void insertAd(int current_page) {
        androidx.privacysandbox.ads.adservices.java.internal.a.t(current_page, "currentPage: ", "page");
        // Once the cache reports everything loaded, no further page is requested and only the
        // loading placeholders are removed.
        if (ChannelCache.INSTANCE.loaded) {
            activity.channelAdapter.removeLoadingPlaceholders();
            return;
        }
        // Example: 25 adapter items and current_page 1 give 24. If lastListSize is 30, then 30 >
        // 24 and page 2 is loaded. A current_page of 0 never loads more.
        int totalItemCount = activity.channelAdapter.items.size() - current_page;
        if (activity.lastListSize > totalItemCount && current_page != 0) {
            int next_page = current_page + 1;
            activity.loadChannels(next_page);
        } else {
            activity.channelAdapter.removeLoadingPlaceholders();
        }
    }
}
