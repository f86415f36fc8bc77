/*
 * Groups the notification detail screen's swipe-to-refresh, channel click and long-click callbacks
 * in one object tied to the activity. A refresh cancels the current load, swaps the content for
 * the shimmer placeholder and starts loading again. A click opens another detail screen for the
 * chosen channel, and a long click opens the options sheet.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.view.View;

import com.evrivan.app.adapters.OnChannelActionListener;
import com.evrivan.app.adapters.OnChannelClickListener;
import com.evrivan.app.models.Channel;

import retrofit2.Call;

public final class NotificationDetailCallbacks implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, OnChannelClickListener, OnChannelActionListener {
    public final ActivityNotificationDetail activity;

    public NotificationDetailCallbacks(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Call call = this.activity.loadCall;
        // isExecuted is true once the call has been enqueued or run, so a call that was never
        // started is left alone instead of being cancelled.
        if (call != null && call.isExecuted()) {
            this.activity.loadCall.cancel();
        }
        this.activity.shimmerView.setVisibility(View.VISIBLE);
        this.activity.shimmerView.startShimmer();
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.startLoading();
    }

    @Override
    public void onChannelClick(Channel channel) {
        int unused = ActivityNotificationDetail.DEFAULT_FLAG;
        ActivityNotificationDetail detail = this.activity;
        // The channel id goes in the "id" extra of a new ActivityNotificationDetail, which opens
        // on top of the current one.
        detail.startActivity(new Intent(detail.getApplicationContext(), ActivityNotificationDetail.class).putExtra("id", channel.channel_id));
        detail.showInterstitialAd();
        detail.adManager.d();
    }

    @Override
    public void onChannelLongClick(Channel channel) {
        ActivityNotificationDetail detail = this.activity;
        detail.appUtils.showChannelSheet(detail, detail.parentView, channel, false, false, new com.google.gson.internal.c(11), null, -1, null);
    }
}
