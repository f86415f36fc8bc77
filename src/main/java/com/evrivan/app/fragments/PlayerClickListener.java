/*
 * Click handler for RecentFragment controls, chosen by action: 0 opens the hero channel's detail
 * if one is set, 1 loads the page held in loadState, and any other value toggles hero mute.
 */
package com.evrivan.app.fragments;

import android.view.View;

import com.evrivan.app.R;

public final class PlayerClickListener implements View.OnClickListener {

    public final int action;
    public final RecentFragment fragment;

    public PlayerClickListener(RecentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                if (fragment.heroChannel != null) {
                    fragment.openChannelDetail(fragment.heroChannel);
                }
                break;
            case 1:
                fragment.loadChannels(fragment.loadState);
                break;
            default:
                // isFirstLoad true means muted, with volume 0 and the volume-off icon;
                // heroMuteButton must be non-null here.
                fragment.isFirstLoad = !fragment.isFirstLoad;
                fragment.heroMuteButton.setImageResource(fragment.isFirstLoad ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
                if (fragment.player != null) {
                    fragment.player.setVolume(fragment.isFirstLoad ? 0f : 1f);
                }
                break;
        }
    }

}
