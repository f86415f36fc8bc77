/*
 * Handles taps on favorite channel rows built by ChannelListAdapter in mode 0. Both modes first
 * find the tapped channel's index in the fragment's filtered list by channel_id. Mode 0 either
 * plays the channel on TV or opens ActivityChannelDetail with the list and index, then calls
 * showAds and releaseAds on MainActivity. Any other mode opens the channel sheet. Nothing happens
 * while the matching listener on the adapter is null.
 */
package com.evrivan.app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.fragments.ChannelListRefreshListener;
import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;

public final class FavoriteChannelClickListener implements View.OnClickListener {

    public final ChannelListAdapter adapter;
    public final Channel channel;
    /**
     * 0 for the row background; anything else for the overflow button.
     */
    public final int mode;

    public FavoriteChannelClickListener(ChannelListAdapter adapter, Channel item, int posision, int m) {
        mode = m;
        this.adapter = adapter;
        this.channel = item;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // open channel on tv or details activity
                if (adapter.favoriteListener != null) {
                    // favoriteListener must be a ChannelListRefreshListener; its fragment supplies
                    // the filtered list, the activity and the parent view.
                    ChannelListRefreshListener listener = (ChannelListRefreshListener) adapter.favoriteListener;

                    // Gather filtered channels and determine index of tapped channel
                    FavoriteFragment fragment = listener.fragment;
                    ArrayList<Channel> candidateChannels = fragment.getFilteredChannels();
                    int startIndex = -1;

                    // The first match wins. startIndex stays -1 if no entry matches or the tapped
                    // channel_id is null. Example: filtered ids [7, 9, 12] and a tap on 9 give
                    // startIndex 1 and channel_total 3.
                    for (int i = 0; i < candidateChannels.size(); i++) {
                        if (candidateChannels.get(i).channel_id != null && candidateChannels.get(i).channel_id.equals(channel.channel_id)) {
                            startIndex = i;
                            break;
                        }
                    }

                    if (AppTools.isTelevision(fragment.activity)) {
                        // Prepare play channel arguments
                        Bundle argumentBundle = new Bundle();
                        argumentBundle.putString("channel_source", "favorite");
                        argumentBundle.putInt("channel_total", candidateChannels.size());

                        // Play channel immediately on android tv
                        AppTools.playChannel(fragment.activity, view, channel, !candidateChannels.isEmpty() ? candidateChannels : null, startIndex, argumentBundle);
                    } else {
                        // Else goto detail activity
                        Intent intent = new Intent(fragment.activity, ActivityChannelDetail.class);
                        intent.putExtra("key.EXTRA_OBJC", channel);
                        // Queue extras are added only when the index was found, so the detail
                        // screen gets the whole filtered list plus the position to start from.
                        if (!candidateChannels.isEmpty() && startIndex >= 0) {
                            intent.putExtra("stream_channel_list", candidateChannels);
                            intent.putExtra("stream_channel_index", startIndex);
                            intent.putExtra("stream_channel_source", "favorite");
                            intent.putExtra("stream_channel_total", candidateChannels.size());
                        }
                        fragment.startActivity(intent);

                        ((MainActivity) fragment.activity).showAds();
                        ((MainActivity) fragment.activity).releaseAds();
                    }
                }
                break;
            default:
                // open channel sheet
                if (adapter.detailListener != null) {
                    ChannelListRefreshListener listener = (ChannelListRefreshListener) adapter.detailListener;
                    FavoriteFragment fragment = listener.fragment;

                    // Gather filtered channels and determine index of tapped channel
                    ArrayList<Channel> candidateChannels = fragment.getFilteredChannels();
                    int startIndex = -1;

                    for (int i = 0; i < candidateChannels.size(); i++) {
                        if (candidateChannels.get(i).channel_id != null && candidateChannels.get(i).channel_id.equals(channel.channel_id)) {
                            startIndex = i;
                            break;
                        }
                    }

                    // Prepare play channel arguments
                    Bundle argumentBundle = null;

                    // The bundle stays null for an empty list, matching the null list passed
                    // below.
                    if (!candidateChannels.isEmpty()) {
                        argumentBundle = new Bundle();
                        argumentBundle.putString("channel_source", "favorite");
                        argumentBundle.putInt("channel_total", candidateChannels.size());
                    }

                    // Show details sheet dialog
                    fragment.utils.showChannelSheet(fragment.activity, fragment.parentView, channel, true, false, new ChannelListRefreshListener(fragment), !candidateChannels.isEmpty() ? candidateChannels : null, startIndex, argumentBundle);
                }
                break;
        }
    }
}
