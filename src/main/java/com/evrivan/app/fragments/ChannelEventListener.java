/*
 * Handles taps, actions, pull-to-refresh and paging for the RecentFragment it is built with,
 * reading and changing that fragment's public fields directly. Taps and actions pass on a filtered
 * copy of the adapter's list along with the tapped channel's index. Refresh resets the list, and
 * in category mode the hero preview too, before reloading page 1. Paging either requests the next
 * page or removes the loading placeholders.
 */
package com.evrivan.app.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.adapters.ChannelActionListener;
import com.evrivan.app.adapters.ChannelItemClickListener;
import com.evrivan.app.adapters.AdInsertCallback;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;

public final class ChannelEventListener
        implements ChannelItemClickListener, ChannelActionListener,
                   AdInsertCallback, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public final RecentFragment fragment;

    public ChannelEventListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onChannelClick(View view, Channel channel) {
        final ArrayList<Channel> allItems = fragment.channelListAdapter.items;
        final ArrayList<Channel> channelList = new ArrayList<>();
        int clickedPosition = -1;

        // Nulls, unnamed channels and YOUTUBE or EMBED types are skipped, and the tapped channel's
        // index is the list size just before it is added. E.g. [A, null, B as YOUTUBE, C tapped]
        // gives [A, C] and index 1. With duplicate ids the last match wins, and the index stays -1
        // if the tapped channel was skipped or has a null id.
        for (Channel ch : allItems) {
            if (ch == null) continue;
            if (ch.channel_name == null || ch.channel_name.isEmpty()) continue;
            if ("YOUTUBE".equals(ch.channel_type) || "EMBED".equals(ch.channel_type)) continue;

            if (ch.channel_id != null && ch.channel_id.equals(channel.channel_id)) {
                clickedPosition = channelList.size();
            }
            channelList.add(ch);
        }

        final Bundle tracking = new Bundle();
        tracking.putInt("channel_total", fragment.postTotal);
        tracking.putInt("channel_page", fragment.currentPage);
        tracking.putString("channel_source", "recent");

        // An empty filtered list is passed as null rather than as an empty list, and the tracking
        // bundle records total, page and the fixed source "recent".
        fragment.networkUtils.showChannelSheet(fragment.activity, fragment.rootView, channel,
                true, false, new com.google.gson.internal.c(19),
                channelList.isEmpty() ? null : channelList,
                clickedPosition, tracking);
    }

    @Override
    public void onRefresh() {
        // When the stored flag version_check_passed is false or was never written, the swipe
        // spinner is stopped and the version dialog is shown instead of a reload.
        if (!((SharedPreferences) fragment.settings.b_3).getBoolean("version_check_passed", false)) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            fragment.showVersionDialog();
            return;
        }

        if (fragment.recentCall != null && fragment.recentCall.isExecuted()) {
            fragment.recentCall.cancel();
        }

        // Outside category mode the adapter is emptied up front; in category mode the full channel
        // list is cleared instead and the hero preview is torn down.
        if (!fragment.isCategoryMode && fragment.channelListAdapter != null) {
            fragment.channelListAdapter.clear();
        }

        if (fragment.isCategoryMode) {
            fragment.allChannels.clear();

            if (fragment.player != null) {
                fragment.player.release();
                fragment.player = null;
                fragment.heroChannel = null;
            }

            // isFirstLoad also acts as the hero's muted flag (the mute toggle sets volume 0 when
            // it is true), so it is reset together with the volume-off icon.
            fragment.isFirstLoad = true;
            if (fragment.heroMuteButton != null) {
                fragment.heroMuteButton.setImageResource(R.drawable.ic_volume_off);
                fragment.heroMuteButton.setVisibility(View.GONE);
            }

            if (fragment.heroPlayerView != null) {
                fragment.heroPlayerView.setVisibility(View.INVISIBLE);
            }

            if (fragment.heroContainer != null) {
                fragment.heroContainer.setVisibility(View.GONE);
            }
        }

        fragment.loadChannels(1);
    }

    @Override
    public void onChannelAction(View view, Channel channel) {
        final ArrayList<Channel> allItems = fragment.channelListAdapter.items;
        final ArrayList<Channel> channelList = new ArrayList<>();
        int clickedPosition = -1;

        // Same filter and index rule as in onChannelClick.
        for (Channel ch : allItems) {
            if (ch == null) continue;
            if (ch.channel_name == null || ch.channel_name.isEmpty()) continue;
            if ("YOUTUBE".equals(ch.channel_type) || "EMBED".equals(ch.channel_type)) continue;

            if (ch.channel_id != null && ch.channel_id.equals(channel.channel_id)) {
                clickedPosition = channelList.size();
            }
            channelList.add(ch);
        }

        // On television the channel plays at once. Elsewhere the list and index go to the detail
        // screen only when the tapped channel was found, so it never receives index -1.
        if (AppTools.isTelevision(fragment.activity)) {
            final Bundle tracking = new Bundle();
            tracking.putInt("channel_total", fragment.postTotal);
            tracking.putInt("channel_page", fragment.currentPage);
            tracking.putString("channel_source", "recent");

            AppTools.playChannel(fragment.activity, view, channel,
                    channelList.isEmpty() ? null : channelList,
                    clickedPosition, tracking);
        } else {
            final Intent detailIntent = new Intent(fragment.activity, ActivityChannelDetail.class);
            detailIntent.putExtra("key.EXTRA_OBJC", channel);

            if (!channelList.isEmpty() && clickedPosition >= 0) {
                detailIntent.putExtra("stream_channel_list", channelList);
                detailIntent.putExtra("stream_channel_index", clickedPosition);
            }

            detailIntent.putExtra("stream_channel_total", fragment.postTotal);
            detailIntent.putExtra("stream_channel_page", fragment.currentPage);
            detailIntent.putExtra("stream_channel_source", "recent");

            // The casts below throw ClassCastException if the host is any activity other than
            // MainActivity.
            fragment.startActivity(detailIntent);
            ((MainActivity) fragment.activity).showAds();
            ((MainActivity) fragment.activity).releaseAds();
        }
    }

    @Override
    public void insertAd(int i) {
        androidx.privacysandbox.ads.adservices.java.internal.a.t(i, "currentPage: ", "page");
        if (fragment.isCategoryMode) {
            return;
        }

        // i acts as the current page, since i + 1 is requested next. E.g. 40 items and i = 2 leave
        // 38: with postTotal 100, page 3 loads; with postTotal 30, or with i = 0, the placeholders
        // are removed instead.
        final int remainingItems = fragment.channelListAdapter.items.size() - i;
        if (fragment.postTotal <= remainingItems || i == 0) {
            fragment.channelListAdapter.removeLoadingPlaceholders();
        } else {
            fragment.loadChannels(i + 1);
        }
    }
}
