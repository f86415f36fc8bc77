/*
 * Lists the user's favorite channels, read from the local channel database, in a grid whose column
 * count comes from settings. onAttach keeps the host activity, which onCreateView needs to build
 * the helpers, the DAO and an adapter backed by the channels field itself. Every onResume repaints
 * the list from the database, and only the first one also enqueues one getChannelDetail request
 * per favorite, all sharing one AtomicInteger counter. Swipe refresh and the adapter's favorite
 * and detail callbacks go to separate ChannelListRefreshListener instances bound to this fragment.
 */
package com.evrivan.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivan.app.R;
import com.evrivan.app.adapters.ChannelListAdapter;
import com.evrivan.app.adapters.PaginationScrollListener;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FavoriteFragment extends Fragment {

    public View rootView;
    public AppCompatActivity activity;

    public ChannelDao channelDao;
    public LinearLayout parentView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ChannelListAdapter adapter;

    /**
     * The adapter uses this very list as its items, so clearing or filling the adapter changes
     * this field too.
     */
    public final ArrayList<Channel> channels = new ArrayList<>();
    /**
     * Lets onResume start the network refresh only once per fragment instance.
     */
    public boolean isFirstLoad = true;
    public View noFavoriteLayout;

    public com.google.common.base.e settings;
    public AppTools utils;

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle b) {
        rootView = inf.inflate(R.layout.fragment_favorite, cont, false);
        utils = new AppTools(activity);
        settings = new com.google.common.base.e(activity);
        channelDao = AppDatabase.getDatabase(getContext()).get();

        this.parentView = rootView.findViewById(R.id.parent_view);
        this.noFavoriteLayout = rootView.findViewById(R.id.lyt_no_favorite);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_light_primary);

        // Layouts 0, 1 and 2 give 1, 2 and 3 columns. Any other value sets no layout manager, and
        // the pagination listener below is then skipped too.
        if (this.settings.getChannelListLayout() == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        } else if (this.settings.getChannelListLayout() == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        } else if (this.settings.getChannelListLayout() == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        }

        final int spacingInPixels = getResources().
                getDimensionPixelOffset(R.dimen.grid_space_channel);
        // The single-column layout gets only top and bottom padding; grids also get side padding.
        if (this.settings.getChannelListLayout() == 0) {
            recyclerView.setPadding(0, spacingInPixels, 0, spacingInPixels);
        } else {
            recyclerView.setPadding(
                    spacingInPixels,
                    spacingInPixels,
                    spacingInPixels,
                    spacingInPixels);
        }

        ChannelListAdapter channelAdapter = new ChannelListAdapter();
        channelAdapter.items = this.channels;
        channelAdapter.context = this.activity;
        channelAdapter.settings = new com.google.common.base.e(this.activity);
        // GridLayoutManager extends LinearLayoutManager, so this check passes for all three grid
        // choices.
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new PaginationScrollListener(channelAdapter, layoutManager, 1));
        }
        this.adapter = channelAdapter;
        this.recyclerView.setAdapter(channelAdapter);

        this.adapter.favoriteListener = new ChannelListRefreshListener(this);
        this.adapter.detailListener = new ChannelListRefreshListener(this);

        // On a new fragment channels is still empty here, so the empty view shows until onResume
        // fills the list.
        if (this.channels.size() == 0) {
            this.noFavoriteLayout.setVisibility(View.VISIBLE);
        } else {
            this.noFavoriteLayout.setVisibility(View.INVISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener((new ChannelListRefreshListener(this)));

        // Only on television does each row get the key listener, through the holder.
        if (AppTools.isTelevision(this.activity)) {
            ChannelListHolder holder = new ChannelListHolder(this);
            recyclerView.addOnChildAttachStateChangeListener(holder);
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the database on every resume, so favorites changed while the screen was away show
        // on return. The network refresh runs without touching the spinner.
        displayFavorites(channelDao.getFavorites());
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshFavorites(false);
        }
    }

    /**
     * Returns a new list under the same rules as ChannelEventListener's filter, leaving channels
     * untouched.
     */
    public final ArrayList<Channel> getFilteredChannels() {
        ArrayList<Channel> filtered = new ArrayList<>();
        for (Channel channel : channels) {
            // Filter out empty channels, YouTube/Embed specific channels
            if (channel != null &&
                channel.channel_name != null &&
                !channel.channel_name.isEmpty() &&
                !"YOUTUBE".equals(channel.channel_type) &&
                !"EMBED".equals(channel.channel_type)) {

                filtered.add(channel);
            }
        }
        return filtered;
    }

    public final void displayFavorites(List<ChannelEntity> favorites) {
        ArrayList<Channel> items = new ArrayList<>();
        for (ChannelEntity entity : favorites) {
            items.add(entity.original());
        }

        // The empty view is hidden first and shown again below only when the database returned no
        // favorites.
        showEmptyState(false);
        ChannelListAdapter listAdapter = this.adapter;
        ((ArrayList<Channel>) listAdapter.items).clear();
        listAdapter.notifyDataSetChanged();

        ArrayList<Channel> adapterItems = (ArrayList<Channel>) this.adapter.items;
        // Drop null placeholder entries before appending the favorites
        for (int i = 0; i < adapterItems.size(); i++) {
            if (adapterItems.get(i) == null) {
                adapterItems.remove(i);
                this.adapter.notifyItemRemoved(i);
            }
        }
        // The insert range starts at the list's current size; e.g. 3 favorites added to an empty
        // list notify positions 0 to 2.
        int start = adapterItems.size();
        int count = items.size();
        adapterItems.addAll(items);
        this.adapter.notifyItemRangeInserted(start, count);

        if (favorites.size() == 0) {
            showEmptyState(true);
        }

        if (AppTools.isTelevision(this.activity)) {
            // Focus is moved 100 ms later through a posted runnable, so it runs after this method
            // returns and the new rows can be laid out.
            recyclerView.postDelayed(new ChannelListFocusRunnable(this, 0), 100L);
        }
    }

    /**
     * loadingBar decides whether the swipe spinner is touched. With no favorites, no request is
     * made and a running spinner is just stopped.
     */
    public final void refreshFavorites(boolean loadingBar) {
        List<ChannelEntity> favorites = channelDao.getFavorites();
        if (favorites.isEmpty()) {
            if (loadingBar) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        if (loadingBar) {
            swipeRefreshLayout.setRefreshing(true);
        }

        ApiInterface apiInterface = ApiClient2.createApi(settings.getApiUrl());
        // Starts at the number of favorites and is handed to every request's callback together
        // with the fragment, its entity and loadingBar.
        AtomicInteger pending = new AtomicInteger(favorites.size());

        for (ChannelEntity entity : favorites) {
            // Requests are enqueued, so this method returns before any detail arrives.
            apiInterface.getChannelDetail(entity.channel_id).enqueue(new androidx.browser.customtabs.k(this, entity, pending, loadingBar));
        }
    }

    public final void showEmptyState(boolean empty) {
        // Looks both views up on each call and resets the message text; when hidden, the empty
        // view is GONE rather than INVISIBLE.
        View lytNoFavorite = rootView.findViewById(R.id.lyt_no_favorite);
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_favorite_found);
        if (empty) {
            lytNoFavorite.setVisibility(View.VISIBLE);
        } else {
            lytNoFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws; this runs before
        // onCreateView, which relies on activity being set.
        this.activity = (AppCompatActivity) context;
    }
}
