/*
 * Called by ChannelClickListener in mode 0, with the tapped view and its channel.
 */
package com.evrivan.app.adapters;

import android.view.View;

import com.evrivan.app.models.Channel;

public interface ChannelItemClickListener {
    void onChannelClick(View view, Channel channel);
}
