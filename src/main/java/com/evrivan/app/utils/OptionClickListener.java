/*
 * Handles a tap on one option in the owner's sheet dialog for a channel. action picks feedback,
 * opening the channel, sharing or a report, and each is followed by dismissing owner.sheetDialog.
 */
package com.evrivan.app.utils;

import android.app.Activity;
import android.view.View;

import com.evrivan.app.R;
import com.evrivan.app.models.Channel;

public final class OptionClickListener implements View.OnClickListener {

    public final int action; // 0=feedback, 1=open channel, 2=share, other=report
    public final AppTools owner;
    public final Activity activity;
    public final Channel channel;

    public OptionClickListener(AppTools owner, Activity activity, Channel channel, int action) {
        this.action = action;
        this.owner = owner;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // Every branch dereferences owner.sheetDialog, so it must still be set when the click
        // arrives; DismissListener nulls it after dismissal.
        if (action == 0) {
            AppTools.sendFeedback(activity, activity.getString(R.string.email_feedback_report), channel.channel_name);
            owner.sheetDialog.dismiss();
        } else if (action == 1) {
            AppTools.openChannel(activity, channel);
            owner.sheetDialog.dismiss();
        } else if (action == 2) {
            // Shares using the channel's category_name, where the feedback and report branches
            // pass channel_name.
            AppTools.shareApp(activity, channel.category_name);
            owner.sheetDialog.dismiss();
        } else {
            // Any action other than 0, 1 or 2, including negative values, falls through to the
            // report.
            AppTools.sendReport(activity, activity.getString(R.string.email_feedback_report), channel.channel_name);
            owner.sheetDialog.dismiss();
        }
    }
}
