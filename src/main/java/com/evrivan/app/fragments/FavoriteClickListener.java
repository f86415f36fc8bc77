/*
 * Toggles the shown channel in the favorites store when the sheet's favorite button is clicked,
 * reports the change in a Snackbar, and updates the button icon. The current state lives in a
 * one-element array shared with the sheet, so each click reads the value left by the previous one.
 * The sheet argument is accepted but not kept.
 */
package com.evrivan.app.fragments;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.evrivan.app.R;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Channel;

public final class FavoriteClickListener implements View.OnClickListener {
    public final Channel channel;
    public final com.google.common.base.e dao;
    public final MaterialButton favoriteButton;
    public final boolean[] favoriteState;

    public FavoriteClickListener(ChannelBottomSheet channelBottomSheet, boolean[] favoriteState, com.google.common.base.e dao, Channel channel, MaterialButton favoriteButton) {
        this.favoriteState = favoriteState;
        this.dao = dao;
        this.channel = channel;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onClick(View view) {
        boolean isFavorite = this.favoriteState[0];
        com.google.common.base.e dao = this.dao;
        Channel channel = this.channel;
        // A favorite is deleted by channel_id. Otherwise the channel is converted with
        // ChannelEntity.entity and saved. In both cases the flag flips to match.
        if (isFavorite) {
            dao.deleteFavorite(channel.channel_id);
            this.favoriteState[0] = false;
            com.google.android.material.snackbar.Snackbar.make(view, view.getResources().getText(R.string.favorite_removed), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
        } else {
            dao.saveFavorite(ChannelEntity.entity(channel));
            this.favoriteState[0] = true;
            com.google.android.material.snackbar.Snackbar.make(view, view.getResources().getText(R.string.favorite_added), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
        }
        boolean nowFavorite = this.favoriteState[0];
        MaterialButton materialButton = this.favoriteButton;
        // The label is the same in both states; only the icon changes, filled for a favorite and
        // outlined otherwise.
        materialButton.setText(R.string.add_to_favorites);
        materialButton.setIconResource(nowFavorite ? R.drawable.ic_menu_favorite : R.drawable.ic_menu_favorite_outline);
    }
}
