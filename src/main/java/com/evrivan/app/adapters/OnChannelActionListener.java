package com.evrivan.app.adapters;

import com.evrivan.app.models.Channel;

/**
 * Invoked by ChannelListClickListener for every action value other than 0.
 */
public interface OnChannelActionListener {
    void onChannelLongClick(Channel channel);
}
