/*
 * Click handler that plays a channel from a bottom sheet through AppTools.playChannel, passing the
 * list, position and extras it was built with. When refreshMain is set, it then calls showAds and
 * releaseAds on MainActivity, and it closes the host's sheet dialog last.
 */
package com.evrivan.app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.models.Channel;

import java.util.ArrayList;

public final class ChannelOpenClickListener implements View.OnClickListener {
    public final AppTools host;
    public final Activity activity;
    public final View view;
    public final Channel channel;
    public final ArrayList channelList;
    public final int position;
    public final Bundle extras;
    public final boolean refreshMain;

    public ChannelOpenClickListener(AppTools host, Activity activity, View view,
                                    Channel channel, ArrayList channelList,
                                    int position, Bundle extras, boolean refreshMain) {
        this.host = host;
        this.activity = activity;
        this.view = view;
        this.channel = channel;
        this.channelList = channelList;
        this.position = position;
        this.extras = extras;
        this.refreshMain = refreshMain;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = this.activity;
        // The view stored at construction is passed here, not the clicked view argument.
        AppTools.playChannel(activity, this.view, channel, channelList, position, extras);
        // The activity must be a MainActivity when refreshMain is true, or the cast throws
        // ClassCastException.
        if (refreshMain) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showAds();
            mainActivity.releaseAds();
        }
        host.sheetDialog.dismiss();
    }
}
