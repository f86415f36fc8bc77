/*
 * A single click listener serves several controls on the channel detail screen, and the action
 * code given at construction picks what a click does. Code 0 opens the current channel's stream
 * and then calls showInterstitialAd. Code 1 shows the channel sheet, code 2 toggles the favourite,
 * and any other value restarts loading.
 */
package com.evrivan.app.activities;

import android.view.View;

public final class ChannelDetailClickListener implements View.OnClickListener {
    public final ActivityChannelDetail activity;
    public final int action;

    public ChannelDetailClickListener(ActivityChannelDetail activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch(action) {
            case 0:
                activity.openStream(activity.channel);
                activity.showInterstitialAd();
                break;
            case 1:
                // The sheet opens with a null list and index -1, so it only has this one channel
                // to work with.
                activity.appUtils.showChannelSheet(activity, activity.parentView, activity.channel, false, true,
                    new com.google.gson.internal.c(10),
                    null, -1, null);
                break;
            case 2:
                activity.toggleFavorite();
                break;
            default:
                activity.startLoading();
                break;
        }
    }
}
