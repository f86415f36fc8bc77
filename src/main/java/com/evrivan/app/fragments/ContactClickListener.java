/*
 * Handles three kinds of click, chosen by type: a report or feedback about a channel from the
 * channel sheet, or a clipboard copy on the paywall screen. owner and target are untyped and cast
 * according to type. For 0 and 1 they must be a ChannelBottomSheet and a Channel, and for any
 * other value an ActivityPaywall and a Button, or the cast throws ClassCastException.
 */
package com.evrivan.app.fragments;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Button;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityPaywall;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

public final class ContactClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final String text;
    public final Object owner;

    public ContactClickListener(int type, Object owner, Object target, String text) {
        this.type = type;
        this.owner = owner;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ChannelBottomSheet channelBottomSheet = (ChannelBottomSheet) this.owner;
                Channel channel = (Channel) this.target;
                channelBottomSheet.dismiss();
                // The sheet is dismissed first. text holds the string the sheet passed in, and it
                // is sent along with the channel name.
                AppTools.sendReport(channelBottomSheet.requireContext(), this.text, channel.channel_name);
                break;
            }
            case 1: {
                ChannelBottomSheet channelBottomSheet = (ChannelBottomSheet) this.owner;
                Channel channel = (Channel) this.target;
                channelBottomSheet.dismiss();
                AppTools.sendFeedback(channelBottomSheet.requireContext(), this.text, channel.channel_name);
                break;
            }
            default: {
                ActivityPaywall activityPaywall = (ActivityPaywall) this.owner;
                Button button = (Button) this.target;
                ClipboardManager clipboardManager = (ClipboardManager) activityPaywall.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies text under the label "Device ID", switches the button to the copied
                // message, and posts a runnable on the button two seconds later.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Device ID", this.text));
                button.setText(activityPaywall.getString(R.string.paywall_copied));
                button.postDelayed(new com.google.android.exoplayer2.video.d(activityPaywall, 3, button), 2000L);
                break;
            }
        }
    }
}
