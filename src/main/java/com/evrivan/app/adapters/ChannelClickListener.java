package com.evrivan.app.adapters;

import android.view.View;

import com.evrivan.app.models.Channel;

/**
 * Mode 0 routes to the adapter's itemClickListener. Any other mode routes to actionListener. A null
 * listener makes the tap a no-op. The third constructor argument is ignored.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final int mode;
    public final ChannelAdapter adapter;
    public final Channel channel;

    public ChannelClickListener(ChannelAdapter channelAdapter, Channel channel, int i10, int i11) {
        this.mode = i11;
        this.adapter = channelAdapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ChannelItemClickListener clickListener = this.adapter.itemClickListener;
                if (clickListener != null) {
                    clickListener.onChannelClick(view, this.channel);
                }
                break;
            }
            default: {
                ChannelActionListener actionListener = this.adapter.actionListener;
                if (actionListener != null) {
                    actionListener.onChannelAction(view, this.channel);
                }
                break;
            }
        }
    }
}
