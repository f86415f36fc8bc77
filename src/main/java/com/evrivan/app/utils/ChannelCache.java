/*
 * Keeps the app's channel list in memory as one shared INSTANCE, together with an index of the
 * same channels by category_id. loadAndRefresh first fills it from a JSON file in the app's files
 * directory, then enqueues a network fetch of page 1 whose reply goes to AdsConfigHandler.
 * populate swaps in a new list and rebuilds the index in one step and sets loaded; clear empties
 * both and resets it. enabledCategoryIds narrows what getVisibleChannels returns. populate, clear
 * and getVisibleChannels lock on the instance, while getChannelsForCategory reads without the
 * lock.
 */
package com.evrivan.app.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

public final class ChannelCache {

    private static final String CACHE_FILENAME = "channel_cache.json";
    private static final String TAG = "ChannelCache";
    /**
     * Requested as the count of page 1, so one request asks for up to 9999 channels instead of
     * paging.
     */
    private static final int PAGE_SIZE = 9999;

    public static final ChannelCache INSTANCE = new ChannelCache();
    public static final Gson gson = new Gson();

    /**
     * Set by populate and reset by clear; volatile so a reader on another thread sees the latest
     * value without taking the lock.
     */
    public volatile boolean loaded = false;
    public final ArrayList<Channel> channels = new ArrayList<>();
    /**
     * Channels keyed by category_id, with null ids stored under the empty string; rebuilt together
     * with channels in populate.
     */
    public final HashMap<String, List<Channel>> channelsByCategory = new HashMap<>();
    /**
     * When empty, no filtering applies; nothing here adds to or clears it, so it outlives populate
     * and clear.
     */
    public final HashSet<String> enabledCategoryIds = new HashSet<>();

    /**
     * Returns all channels, or only those of the enabled categories when any are set.
     */
    public synchronized List<Channel> getVisibleChannels() {
        // Returns a read-only view of the live list, not a copy, so later populate or clear calls
        // show through it.
        if (enabledCategoryIds.isEmpty()) return Collections.unmodifiableList(channels);
        ArrayList<Channel> out = new ArrayList<>();
        for (Channel ch : channels) {
            // A null category_id only matches an enabled id equal to the empty string, the same
            // key populate uses.
            String cid = ch.category_id != null ? ch.category_id : "";
            if (enabledCategoryIds.contains(cid)) {
                out.add(ch);
            }
        }
        // Example: enabled {"3"} with channels in categories "3", "5", "3" gives the two "3"
        // channels in their original order.
        return Collections.unmodifiableList(out);
    }

    /**
     * Reads the index without the lock and returns the stored list itself, or an immutable empty
     * list for an unknown id; a null id looks up the empty-string key.
     */
    public List<Channel> getChannelsForCategory(String categoryId) {
        String key = categoryId != null ? categoryId : "";
        List<Channel> list = channelsByCategory.get(key);
        return list != null ? list : Collections.emptyList();
    }

    /**
     * Replaces the cache with the given channel list and indexes it by category.
     */
    public synchronized void populate(List<Channel> fetched) {
        // Null or empty input is ignored, so the existing channels and the loaded flag stay as
        // they were; only clear empties the cache.
        if (fetched == null || fetched.isEmpty()) return;
        channels.clear();
        channelsByCategory.clear();
        channels.addAll(fetched);
        for (Channel ch : fetched) {
            String cid = ch.category_id != null ? ch.category_id : "";
            // Groups while keeping fetch order, e.g. ids "3", null, "3" give key "3" with two
            // channels and key "" with one.
            channelsByCategory.computeIfAbsent(cid, k -> new ArrayList<>()).add(ch);
        }
        loaded = true;
        Log.d(TAG, "Cache populated: " + channels.size() + " channels, " +
                channelsByCategory.size() + " categories");
    }

    /**
     * Empties the cache, so that the next load fetches from the server.
     */
    public synchronized void clear() {
        channels.clear();
        channelsByCategory.clear();
        loaded = false;
    }

    /**
     * Load from disk, then fetch fresh data in background.
     */
    public void loadAndRefresh(MainActivity activity, String serverUrl) {
        // 1. Try to load from disk
        synchronized (this) {
            // The disk read holds the instance lock and populate re-enters it, so other
            // synchronized calls never see a half-loaded cache.
            try {
                // Reads channel_cache.json from the app's internal files directory; a missing file
                // simply skips ahead to the network step.
                File cacheFile = new File(activity.getFilesDir(), CACHE_FILENAME);
                if (cacheFile.exists()) {
                    try (FileReader reader = new FileReader(cacheFile)) {
                        // The TypeToken keeps the List<Channel> element type that a plain
                        // List.class would lose, so Gson builds Channel objects.
                        Type type = new ChannelListTypeToken().getType();
                        List<Channel> cached = gson.fromJson(reader, type);
                        if (cached != null && !cached.isEmpty()) {
                            populate(cached);
                            Log.d(TAG, "Cache loaded from disk: " + cached.size() + " channels");
                        }
                    }
                }
            } catch (Exception e) {
                // Any read or parse failure is logged and swallowed; whatever the cache held
                // before is kept, and the refresh below still runs.
                Log.w(TAG, "Failed to load cache from disk: " + e.getMessage());
            }
        }

        // 2. Background refresh from server
        Log.d(TAG, "Starting background refresh from " + serverUrl);
        ApiInterface api = ApiClient2.createApi(serverUrl);
        Call<CallbackChannel> call = api.getRecentChannel(1, PAGE_SIZE, "YOUR_API_KEY");
        // Enqueued asynchronously: this method returns before the response arrives, and the
        // outcome goes to AdsConfigHandler along with this cache and the activity.
        call.enqueue(new AdsConfigHandler(this, 3, activity));
    }
}
