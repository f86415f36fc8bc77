/*
 * Serves the channel detail screen's suggestion list and its pull-to-refresh. A tap opens another
 * ActivityChannelDetail for the tapped channel and then calls the ad hooks. A long press shows the
 * channel sheet with no list. A refresh cancels the pending load and resets the loading and error
 * views before loading again.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivan.app.adapters.OnChannelActionListener;
import com.evrivan.app.adapters.OnChannelClickListener;
import com.evrivan.app.models.Channel;

public final class ChannelDetailListener implements SwipeRefreshLayout.OnRefreshListener, OnChannelClickListener, OnChannelActionListener {
    public final ActivityChannelDetail activity;

    public ChannelDetailListener(ActivityChannelDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelClick(Channel obj) {
        Intent intent = new Intent(activity.getApplicationContext(), ActivityChannelDetail.class);
        intent.putExtra("key.EXTRA_OBJC", obj);
        activity.startActivity(intent);
        activity.showInterstitialAd();
        activity.adManager.d();
    }

    @Override
    public void onRefresh() {
        // Only an executed call is cancelled, so a late response to the previous request cannot
        // race with the new load.
        if (activity.loadCall != null && activity.loadCall.isExecuted())
            activity.loadCall.cancel();
        // The shimmer is shown and the failure layout hidden before startLoading, so the screen
        // shows a loading state instead of an old error.
        activity.shimmerView.setVisibility(View.VISIBLE);
        activity.shimmerView.startShimmer();
        activity.lyt_failed.setVisibility(View.GONE);
        activity.startLoading();
    }

    @Override
    public void onChannelLongClick(Channel obj) {
        activity.appUtils.showChannelSheet(
            activity, activity.parentView, obj,
            false, false, new com.google.gson.internal.c(10),
            null, -1, null);
    }
}
