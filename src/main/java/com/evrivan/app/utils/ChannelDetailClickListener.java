/*
 * Click handler for a channel's bottom-sheet option. When openDetail is false, it opens
 * ActivityChannelDetail for the channel and may call the ad methods on MainActivity. The host's
 * sheet dialog is dismissed in either case.
 */
package com.evrivan.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.models.Channel;

public final class ChannelDetailClickListener implements View.OnClickListener {
    public final AppTools host;
    public final boolean openDetail;
    public final Activity activity;
    public final Channel channel;
    public final boolean refreshMain;

    public ChannelDetailClickListener(AppTools host, boolean openDetail,
                                      Activity activity, Channel channel, boolean refreshMain) {
        this.host = host;
        this.openDetail = openDetail;
        this.activity = activity;
        this.channel = channel;
        this.refreshMain = refreshMain;
    }

    @Override
    public final void onClick(View view) {
        // Only a false openDetail starts the detail screen; with true the click just closes the
        // sheet.
        if (!openDetail) {
            Activity activity = this.activity;
            Intent intent = new Intent(activity, ActivityChannelDetail.class);
            intent.putExtra("key.EXTRA_OBJC", channel);
            activity.startActivity(intent);
            // refreshMain may only be true when the activity is a MainActivity, or the cast throws
            // ClassCastException.
            if (refreshMain) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.showAds();
                mainActivity.releaseAds();
            }
        }
        host.sheetDialog.dismiss();
    }
}
