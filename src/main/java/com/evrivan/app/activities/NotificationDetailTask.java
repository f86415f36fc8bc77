/*
 * Runnable for the notification detail screen whose mode picks the job: mode 0 starts the channel
 * detail request, and any other mode reveals suggestedLayout.
 */
package com.evrivan.app.activities;

import android.view.View;

import com.evrivan.app.rests.ApiClient2;

public final class NotificationDetailTask implements Runnable {
    public final int mode;
    public final ActivityNotificationDetail activity;

    public NotificationDetailTask(ActivityNotificationDetail detail, int mode) {
        this.mode = mode;
        this.activity = detail;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ActivityNotificationDetail detail = this.activity;
                // The call is stored in loadCall before it is enqueued, so
                // NotificationDetailCallbacks.onRefresh can cancel it. The API base comes from
                // appConfig and the lookup key is notificationId.
                detail.loadCall = ApiClient2.createApi(detail.appConfig.getApiUrl()).getChannelDetail(detail.notificationId);
                detail.loadCall.enqueue(new com.google.android.play.core.appupdate.f(2, detail));
                return;
            default:
                this.activity.suggestedLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
