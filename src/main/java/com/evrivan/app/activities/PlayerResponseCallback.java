/*
 * Applies one page of channels to the stream player after a Retrofit request completes. page is
 * the page number requested, and position is the step passed to switchChannel if the page added
 * channels. Both kinds run the same steps on their own response types. Every outcome, including
 * failures and non-ok bodies, clears player.pageLoading.
 */
package com.evrivan.app.activities;

import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackDetailCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for paged channel responses inside the stream player.
 * Kind 0 handles {@code CallbackDetailCategory} pages, any other kind
 * {@code CallbackChannel} pages.
 */
public final class PlayerResponseCallback implements Callback {

    public final int kind;
    public final ActivityStreamPlayer player;
    public final int page;
    public final int position;

    public PlayerResponseCallback(ActivityStreamPlayer player, int page, int position, int kind) {
        this.kind = kind;
        this.player = player;
        this.page = page;
        this.position = position;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0: {
                CallbackDetailCategory resp = (CallbackDetailCategory) response.body();
                if (resp != null && resp.status.equals("ok")) {
                    // Order on success: record page and total, append playable channels, clear
                    // pageLoading, then zap if the page added a channel (else the end is reached).
                    player.channelPage = page;
                    player.channelTotal = resp.count_total;
                    // The size is counted before appending. Example: 20 channels plus a page that
                    // adds 10 playable ones gives 30 > 20, so the player switches; if every new
                    // channel is filtered out, 20 is not greater than 20 and nothing switches.
                    int loaded = player.channelList == null ? 0 : player.channelList.size();
                    ActivityStreamPlayer.addPlayableChannels(player, resp.posts);
                    player.pageLoading = false;
                    if (player.channelList != null && player.channelList.size() > loaded) player.switchChannel(position);
                } else {
                    player.pageLoading = false;
                }
                break;
            }
            default: {
                CallbackChannel resp = (CallbackChannel) response.body();
                // Same steps as kind 0, applied to a CallbackChannel body.
                if (resp != null && resp.status.equals("ok")) {
                    player.channelPage = page;
                    player.channelTotal = resp.count_total;
                    int loaded = player.channelList == null ? 0 : player.channelList.size();
                    ActivityStreamPlayer.addPlayableChannels(player, resp.posts);
                    player.pageLoading = false;
                    if (player.channelList != null && player.channelList.size() > loaded) player.switchChannel(position);
                } else {
                    // A missing or non-ok body leaves channelPage and channelTotal as they were.
                    player.pageLoading = false;
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        switch (kind) {
            case 0: {
                player.pageLoading = false;
                break;
            }
            default: {
                player.pageLoading = false;
                break;
            }
        }
    }
}
