/*
 * Handles a click on one of the channel sheet's action rows. The action code chosen at
 * construction picks what runs, and the sheet is dismissed before either action starts.
 */
package com.evrivan.app.fragments;

import android.view.View;

import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Channel channel;
    public final ChannelBottomSheet fragment;

    public ActionClickListener(ChannelBottomSheet channelBottomSheet, Channel channel, int action) {
        this.action = action;
        this.fragment = channelBottomSheet;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 opens the channel through AppTools. Every other code, including 1 from the share
        // row, shares the app with the channel name.
        switch (this.action) {
            case 0: {
                ChannelBottomSheet channelBottomSheet = this.fragment;
                channelBottomSheet.dismiss();
                AppTools.openChannel(channelBottomSheet.requireContext(), this.channel);
                break;
            }
            default: {
                ChannelBottomSheet channelBottomSheet = this.fragment;
                channelBottomSheet.dismiss();
                AppTools.shareApp(channelBottomSheet.requireActivity(), this.channel.channel_name);
                break;
            }
        }
    }
}
