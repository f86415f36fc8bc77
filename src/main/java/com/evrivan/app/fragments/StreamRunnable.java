/*
 * Runs one of several deferred RecentFragment tasks selected by mode. Mode 0 builds the hero
 * preview ExoPlayer once, stores it in the fragment and points it at the hero channel's URL. Modes
 * 1 and 2 give TV focus to the first focusable row near the top of the list, and any other mode
 * shows the loading state. Mode 0 reuses fragment.player across runs until something else releases
 * and clears it, as the refresh in ChannelEventListener does.
 */
package com.evrivan.app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.evrivan.app.R;

public final class StreamRunnable implements Runnable {

    public final int mode;
    public final RecentFragment fragment;

    public StreamRunnable(RecentFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The hero preview starts only when there is a hero channel, category mode is on
                // and the fragment is added.
                if (fragment.heroChannel != null && fragment.isCategoryMode && fragment.isAdded()) {
                    final StyledPlayerView playerView = fragment.heroPlayerView;
                    // The player is built only when none exists; later runs just swap the media
                    // item on the same instance.
                    if (fragment.player == null) {
                        // EXTENSION_RENDERER_MODE_ON lets extension decoders be used when they are
                        // bundled, after the built-in ones.
                        final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(fragment.activity)
                                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

                        // A null, empty or "default" user agent leaves the HTTP factory's own
                        // default in place.
                        final String userAgent = fragment.heroChannel.user_agent != null && !fragment.heroChannel.user_agent.isEmpty() && !"default".equals(fragment.heroChannel.user_agent)
                            ? fragment.heroChannel.user_agent
                            : null;

                        // Redirects between http and https are followed, and connect and read each
                        // time out after 30000 ms, i.e. 30 s.
                        final DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                .setAllowCrossProtocolRedirects(true)
                                .setConnectTimeoutMs(30000)
                                .setReadTimeoutMs(30000);

                        if (userAgent != null) {
                            httpDataSourceFactory.setUserAgent(userAgent);
                        }

                        final DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                                new DefaultDataSource.Factory(fragment.activity, httpDataSourceFactory)
                        );

                        fragment.player = new ExoPlayer.Builder(fragment.activity)
                                .setRenderersFactory(renderersFactory)
                                .setMediaSourceFactory(mediaSourceFactory)
                                .build();
                        // The preview loops its single item and starts muted, matching the
                        // volume-off icon tied to isFirstLoad being true.
                        fragment.player.setRepeatMode(Player.REPEAT_MODE_ONE);
                        fragment.player.setVolume(0f);

                        // Added only inside the creation branch, so a reused player never gets a
                        // second listener.
                        fragment.player.addListener(new PlayerEventListener(fragment, playerView));
                    }
                    // setMediaItem replaces whatever the player held before, then prepare and
                    // playWhenReady start loading and playback.
                    fragment.player.setMediaItem(MediaItem.fromUri(fragment.heroChannel.channel_url));
                    fragment.player.prepare();
                    fragment.player.setPlayWhenReady(true);
                    playerView.setPlayer(fragment.player);
                    // Stays hidden until the player reports it is ready
                    playerView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // findViewHolderForAdapterPosition returns null for rows not laid out yet, so row
                // 0 is tried first and then at most the first 10 positions are scanned for one
                // that is bound and focusable.
                final RecyclerView.ViewHolder firstViewHolder = fragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstViewHolder != null && firstViewHolder.itemView.isFocusable()) {
                    firstViewHolder.itemView.requestFocus();
                    // Left focus goes to the navigation rail, and pointing up at the row itself
                    // keeps D-pad up from leaving it.
                    firstViewHolder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstViewHolder.itemView.setNextFocusUpId(firstViewHolder.itemView.getId());
                } else {
                    // E.g. if row 0 is not bound but row 1 is focusable, row 1 gets focus. With no
                    // items or no bound focusable rows, focus is left as it is.
                    for (int i = 0; i < fragment.channelListAdapter.items.size() && i < 10; i++) {
                        final RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(holder.itemView.getId());
                            break;
                        }
                    }
                }
                break;
            case 2:
                // Same focus steps as mode 1.
                final RecyclerView.ViewHolder firstVh = fragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstVh != null && firstVh.itemView.isFocusable()) {
                    firstVh.itemView.requestFocus();
                    firstVh.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstVh.itemView.setNextFocusUpId(firstVh.itemView.getId());
                } else {
                    for (int i = 0; i < fragment.channelListAdapter.items.size() && i < 10; i++) {
                        final RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(holder.itemView.getId());
                            break;
                        }
                    }
                }
                break;
            default:
                // Shows the loading state: the swipe spinner plus a running shimmer placeholder.
                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.shimmerContainer.setVisibility(View.VISIBLE);
                fragment.shimmerContainer.startShimmer();
                break;
        }
    }

}
