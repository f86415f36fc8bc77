/*
 * Click handler that passes one fixed channel to one of two listeners on the owning
 * ChannelListAdapter, chosen by the action code given at construction. Action 0 calls the
 * adapter's favoriteListener with onChannelClick; any other value calls its detailListener with
 * onChannelLongClick.
 */
package com.evrivan.app.adapters;

import android.view.View;

import com.evrivan.app.models.Channel;

public final class ChannelListClickListener implements View.OnClickListener {
    // 0 notifies the favorite listener, anything else the detail listener
    public final int action;
    public final Channel channel;
    public final ChannelListAdapter owner;

    public ChannelListClickListener(ChannelListAdapter owner, Channel channel, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.channel = channel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The listener is read from the adapter at click time, not at construction, so a
                // listener set on the adapter later is still reached; a null listener makes the
                // click do nothing.
                OnChannelClickListener onChannelClickListener = (OnChannelClickListener) this.owner.favoriteListener;
                if (onChannelClickListener != null) {
                    onChannelClickListener.onChannelClick(this.channel);
                }
                break;
            default:
                OnChannelActionListener onChannelActionListener = (OnChannelActionListener) this.owner.detailListener;
                if (onChannelActionListener != null) {
                    onChannelActionListener.onChannelLongClick(this.channel);
                }
                break;
        }
    }
}
