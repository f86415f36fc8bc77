/*
 * Click handler for a channel on the notification detail screen, where the constructor's mode
 * fixes the action. Mode 0 plays the channel through AppTools.playChannel and then shows an
 * interstitial. Mode 1 opens the channel options sheet. Any other mode toggles the channel's
 * favorite entry in channelDao and reports the result in a short snackbar.
 */
package com.evrivan.app.activities;

import android.view.View;

import com.evrivan.app.R;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

public final class NotificationChannelClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityNotificationDetail activity;
    public final Channel channel;

    public NotificationChannelClickListener(ActivityNotificationDetail detail, Channel channel, int mode) {
        this.mode = mode;
        this.activity = detail;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ActivityNotificationDetail detail = this.activity;
                AppTools.playChannel(detail, detail.parentView, this.channel, null, -1, null);
                this.activity.showInterstitialAd();
                return;
            }
            case 1: {
                AppTools appTools = this.activity.appUtils;
                ActivityNotificationDetail detail = this.activity;
                appTools.showChannelSheet(detail, detail.parentView, this.channel, false, true, new com.google.gson.internal.c(11), null, -1, null);
                return;
            }
            default: {
                ActivityNotificationDetail detail = this.activity;
                String msg;
                // The activity's isFavorite flag decides between removal and insertion; this
                // branch reads the flag but never changes it. Deletion is keyed by channel_id,
                // while insertion stores the whole channel converted by ChannelEntity.entity.
                if (detail.isFavorite) {
                    detail.channelDao.deleteFavorite(this.channel.channel_id);
                    msg = detail.getString(R.string.favorite_removed);
                } else {
                    detail.channelDao.saveFavorite(ChannelEntity.entity(this.channel));
                    msg = detail.getString(R.string.favorite_added);
                }
                com.google.android.material.snackbar.Snackbar.make(detail.parentView, msg, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                // Runs last, after the database call and the snackbar have been issued.
                detail.updateFavoriteIcon();
                return;
            }
        }
    }
}
