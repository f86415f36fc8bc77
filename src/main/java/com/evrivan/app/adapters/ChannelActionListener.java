/*
 * Called by ChannelClickListener in any mode other than 0, with the tapped view and its channel.
 */
package com.evrivan.app.adapters;

import android.view.View;

import com.evrivan.app.models.Channel;

public interface ChannelActionListener {
    void onChannelAction(View view, Channel channel);
}
