/*
 * Opens ActivityChannelDetail for a channel from the channel sheet, passing the surrounding stream
 * context as intent extras. It then dismisses the sheet and, when the host is MainActivity, calls
 * showAds and releaseAds. The values are the ones the sheet read from its arguments, defaults
 * included.
 */
package com.evrivan.app.fragments;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.models.Channel;

import java.util.ArrayList;

public final class WatchClickListener implements View.OnClickListener {
    public final Channel channel;
    public final ChannelBottomSheet fragment;
    public final int streamCategoryId;
    public final int streamChannelIndex;
    public final ArrayList streamChannelList;
    public final int streamCurrentPage;
    public final String streamSource;
    /**
     * Filled from the sheet's post_total argument and sent as stream_channel_total.
     */
    public final int streamTotalPages;

    public WatchClickListener(ChannelBottomSheet channelBottomSheet, Channel channel, ArrayList streamChannelList, int streamChannelIndex, int streamTotalPages, int streamCurrentPage, String streamSource, int streamCategoryId) {
        this.fragment = channelBottomSheet;
        this.channel = channel;
        this.streamChannelList = streamChannelList;
        this.streamChannelIndex = streamChannelIndex;
        this.streamTotalPages = streamTotalPages;
        this.streamCurrentPage = streamCurrentPage;
        this.streamSource = streamSource;
        this.streamCategoryId = streamCategoryId;
    }

    @Override
    public final void onClick(View view) {
        ChannelBottomSheet channelBottomSheet = this.fragment;
        Intent intent = new Intent(channelBottomSheet.requireContext(), ActivityChannelDetail.class);
        intent.putExtra("key.EXTRA_OBJC", this.channel);
        ArrayList channelList = this.streamChannelList;
        // List and index are sent together or not at all. A null or empty list, or an index of -1,
        // leaves both out, so the detail screen receives only the single channel.
        if (channelList != null && !channelList.isEmpty()) {
            int channelIndex = this.streamChannelIndex;
            if (channelIndex >= 0) {
                intent.putExtra("stream_channel_list", channelList);
                intent.putExtra("stream_channel_index", channelIndex);
            }
        }
        // Total, page and source are always sent, even when they hold defaults such as page 1 and
        // source "recent".
        intent.putExtra("stream_channel_total", this.streamTotalPages);
        intent.putExtra("stream_channel_page", this.streamCurrentPage);
        intent.putExtra("stream_channel_source", this.streamSource);
        int categoryId = this.streamCategoryId;
        // -1 is the sheet's default for no category, so the extra is left out in that case.
        if (categoryId != -1) {
            intent.putExtra("stream_channel_category_id", categoryId);
        }
        channelBottomSheet.dismiss();
        channelBottomSheet.startActivity(intent);
        FragmentActivity host = channelBottomSheet.getActivity();
        // The ad calls run only when the host is MainActivity, with showAds before releaseAds. For
        // any other host, or none, both are skipped.
        if (host instanceof MainActivity) {
            ((MainActivity) host).showAds();
            FragmentActivity currentHost = channelBottomSheet.getActivity();
            ((MainActivity) currentHost).releaseAds();
        }
    }
}
