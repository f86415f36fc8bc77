package com.evrivan.app.activities;

import android.content.Intent;
import android.view.View;

import com.evrivan.app.adapters.OnChannelActionListener;
import com.evrivan.app.adapters.OnChannelClickListener;
import com.evrivan.app.models.Channel;

import retrofit2.Call;

/**
 * Refresh, click and long-click callbacks for ActivityNotificationDetail.
 */
public final class NotificationDetailCallbacks implements androidx.swiperefreshlayout.widget.j, OnChannelClickListener, OnChannelActionListener {
    public final ActivityNotificationDetail activity;

    public NotificationDetailCallbacks(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        // An already executed call is cancelled before a new load starts, so its late response
        // cannot land over the refreshed content.
        Call call = this.activity.loadCall;
        if (call != null && call.isExecuted()) {
            this.activity.loadCall.cancel();
        }
        // The shimmer replaces the content until the new load finishes.
        this.activity.shimmerView.setVisibility(View.VISIBLE);
        this.activity.shimmerView.c();
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.startLoading();
    }

    @Override
    public void onChannelClick(Channel channel) {
        int unused = ActivityNotificationDetail.TAG;
        ActivityNotificationDetail detail = this.activity;
        // A clicked channel opens another detail screen, with the channel passed under
        // key.EXTRA_OBJC.
        detail.startActivity(new Intent(detail.getApplicationContext(), ActivityNotificationDetail.class).putExtra("key.EXTRA_OBJC", channel));
        detail.showInterstitialAd();
        detail.adManager.d();
    }

    @Override
    public void onChannelLongClick(Channel channel) {
        ActivityNotificationDetail detail = this.activity;
        detail.appUtils.showChannelSheet(detail, detail.parentView, channel, false, false, new com.google.gson.internal.c(11), null, -1, null);
    }
}
