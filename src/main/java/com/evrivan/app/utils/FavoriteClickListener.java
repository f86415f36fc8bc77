/*
 * Bottom-sheet handler that adds or removes a channel favorite. The detail screen toggles its own
 * state; other callers write through the repository and show a short snackbar. The sheet dialog is
 * dismissed on both paths.
 */
package com.evrivan.app.utils;

import android.app.Activity;
import android.view.View;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.models.Channel;

public final class FavoriteClickListener implements View.OnClickListener {
    public final AppTools host;
    public final boolean fromDetail;
    public final Activity activity;
    public final com.google.common.base.e repository;
    public final Channel channel;
    public final CompleteListener listener;
    public final View snackbarView;

    public FavoriteClickListener(AppTools host, boolean fromDetail, Activity activity,
                                 com.google.common.base.e repository, Channel channel,
                                 CompleteListener listener, View snackbarView) {
        this.host = host;
        this.fromDetail = fromDetail;
        this.activity = activity;
        this.repository = repository;
        this.channel = channel;
        this.listener = listener;
        this.snackbarView = snackbarView;
    }

    @Override
    public final void onClick(View view) {
        boolean fromDetail = this.fromDetail;
        Activity activity = this.activity;
        final AppTools host = this.host;
        // From the channel detail screen, that screen toggles its own channel; no snackbar is
        // shown on this path. Other screens, the notification detail too, write here.
        if (fromDetail && activity instanceof ActivityChannelDetail) {
            // the detail screen handles the favorite state itself
            ((ActivityChannelDetail) activity).toggleFavorite();
        } else {
            String message;
            com.google.common.base.e repository = this.repository;
            Channel channel = this.channel;
            // host.isFavorite is read here and never changed; true deletes the favorite by
            // channel_id, and false saves a ChannelEntity built from the channel.
            if (host.isFavorite) {
                repository.deleteFavorite(channel.channel_id);
                message = activity.getString(R.string.favorite_removed);
                // Only removal calls the listener, so the caller hears when a channel leaves the
                // favorites but not when one is added.
                listener.onComplete();
            } else {
                repository.saveFavorite(ChannelEntity.entity(channel));
                message = activity.getString(R.string.favorite_added);
            }
            // A duration of -1 is Snackbar.LENGTH_SHORT, and the snackbar attaches to snackbarView
            // rather than to the clicked view.
            com.google.android.material.snackbar.Snackbar
                    .make(snackbarView, message, -1)
                    .show();
        }
        host.sheetDialog.dismiss();
    }
}
