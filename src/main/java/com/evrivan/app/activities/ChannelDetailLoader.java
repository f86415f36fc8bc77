/*
 * A Runnable whose action code picks the work. Code 0 requests the current channel's details from
 * the configured API URL. Any other code makes the suggested layout visible.
 */
package com.evrivan.app.activities;

import android.view.View;

import com.evrivan.app.rests.ApiClient2;

public final class ChannelDetailLoader implements Runnable {
    public final ActivityChannelDetail activity;
    public final int action;

    public ChannelDetailLoader(ActivityChannelDetail activity, int i) {
        this.activity = activity;
        this.action = i;
    }

    @Override
    public void run() {
        switch(action) {
            case 0:
                // The call is stored in activity.loadCall, where the refresh handlers can find it
                // and cancel it. enqueue runs the request asynchronously.
                activity.loadCall = ApiClient2.createApi(activity.appConfig.getApiUrl())
                    .getChannelDetail(activity.channel.channel_id);
                activity.loadCall.enqueue(new com.google.android.gms.ads.nonagon.signalgeneration.k(23, activity));
                break;
            default:
                activity.suggestedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
