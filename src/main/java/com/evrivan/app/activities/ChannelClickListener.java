/*
 * Click handler for a channel on the channel detail screen, where the mode passed to the
 * constructor fixes the action for the listener's whole life. Mode 0 starts the stream and then
 * shows an interstitial ad. Any other mode opens the channel options sheet, anchored on the
 * activity's parentView.
 */
package com.evrivan.app.activities;

import android.view.View;

import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

public final class ChannelClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityChannelDetail activity;
    public final Channel channel;

    public ChannelClickListener(ActivityChannelDetail detail, Channel channel, int mode) {
        this.mode = mode;
        this.activity = detail;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int unused = ActivityChannelDetail.DEFAULT_FLAG;
                // Playback is requested before the interstitial, the same order
                // NotificationChannelClickListener uses in mode 0.
                this.activity.openStream(this.channel);
                this.activity.showInterstitialAd();
                return;
            default:
                AppTools appUtils = this.activity.appUtils;
                ActivityChannelDetail detail = this.activity;
                // This is the same sheet call as NotificationDetailCallbacks.onChannelLongClick,
                // except that the fifth argument is true here; -1 and the nulls fill the remaining
                // options.
                appUtils.showChannelSheet(detail, detail.parentView, this.channel, false, true, new com.google.gson.internal.c(10), null, -1, null);
                return;
        }
    }
}
