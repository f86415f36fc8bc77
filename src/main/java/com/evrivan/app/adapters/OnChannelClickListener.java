/*
 * Callback that receives the channel when ChannelListClickListener fires with action 0.
 */
package com.evrivan.app.adapters;

import com.evrivan.app.models.Channel;

public interface OnChannelClickListener {
    void onChannelClick(Channel channel);
}
