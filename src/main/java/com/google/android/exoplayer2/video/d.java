package com.google.android.exoplayer2.video;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.evrivan.app.R;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.ChannelCache;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Not ExoPlayer: the app's Runnables merged under one name. Kind 3 puts the paywall's copy
 * button (b_3) back to its label once the copied note has shown; kind 5 writes the channel cache
 * (a_3) to files/channel_cache.json of the context b_3, where ChannelCache.loadAndRefresh reads it.
 */
public final class d implements Runnable {
    public final int c;
    public final Object a_3;
    public final Object b_3;

    public d(Object target, int kind, Object arg) {
        this.a_3 = target;
        this.c = kind;
        this.b_3 = arg;
    }

    @Override
    public void run() {
        switch (c) {
            case 3:
                ((Button) b_3).setText(R.string.paywall_copy_device_id);
                return;
            case 5:
            default:
                ChannelCache cache = (ChannelCache) a_3;
                ArrayList<Channel> channels;
                synchronized (cache) {
                    channels = new ArrayList<>(cache.channels);
                }
                File file = new File(((Context) b_3).getFilesDir(), "channel_cache.json");
                try (FileWriter writer = new FileWriter(file)) {
                    ChannelCache.gson.toJson(channels, writer);
                    Log.d("ChannelCache", "Cache saved to disk: " + channels.size() + " channels");
                } catch (Exception e) {
                    Log.w("ChannelCache", "Failed to save cache to disk: " + e.getMessage());
                }
        }
    }
}
