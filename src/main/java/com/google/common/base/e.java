package com.google.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.evrivan.app.databases.dao.AppDatabase_Impl;
import com.evrivan.app.databases.dao.ChannelActionFunction;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.databases.dao.ChannelEntityInsertAdapter;

import java.util.List;

/**
 * Not Guava: app classes merged under one name, the role fixed by the constructor and kept in a.
 * Settings (new e(Context)): b_3 the app's SharedPreferences, c_2 their editor.
 * Navigation (new e(kind)): b_3 the MainActivity, c_2 the menu item checked last.
 * Favourites DAO (new e(AppDatabase_Impl)): b_3 the database, c_2 its ChannelEntityInsertAdapter.
 */
public final class e implements ChannelDao {
    public final int a;
    public Object b_3;
    public Object c_2;

    public e(Context context) {
        this.a = 2;
        SharedPreferences preferences = context.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
        this.b_3 = preferences;
        this.c_2 = preferences.edit();
    }

    public e(int kind) {
        this.a = kind;
    }

    public e(AppDatabase_Impl database) {
        this.a = 3;
        this.b_3 = database;
        this.c_2 = new ChannelEntityInsertAdapter();
    }

    /** The API base URL (api_url) that every API call is made under. */
    public String K0() {
        return ((SharedPreferences) b_3).getString("api_url", "http://10.0.2.2/the_stream");
    }

    /** The dark theme is on. */
    public boolean P0() {
        return ((SharedPreferences) b_3).getBoolean("theme", false);
    }

    /** Channel list layout: 0 home sections, 1 list, 2 grid. */
    public int N0() {
        return ((SharedPreferences) b_3).getInt("video_list", 0);
    }

    /** Category list layout: 0 list, 1 grid, 2 grid with one column more. */
    public Integer L0() {
        return ((SharedPreferences) b_3).getInt("category_list", 0);
    }

    /** Player mode: 1 plays in landscape full screen. */
    public Integer Q0() {
        return ((SharedPreferences) b_3).getInt("player_mode", 0);
    }

    public void setConnected(boolean connected) {
        ((SharedPreferences.Editor) c_2).putBoolean("connected", connected).apply();
    }

    /** All favourites, newest first. */
    @Override
    public List<ChannelEntity> J0() {
        return (List<ChannelEntity>) DBUtil.performBlocking((RoomDatabase) b_3, true, false, new androidx.room.e(3));
    }

    /** Saves a favourite, replacing one with the same channel_id. */
    @Override
    public void R0(ChannelEntity entity) {
        DBUtil.performBlocking((RoomDatabase) b_3, false, true, new ChannelActionFunction(this, 0, entity));
    }

    /** The favourite with this channel_id, or null. */
    @Override
    public ChannelEntity M0(String channelId) {
        for (ChannelEntity entity : J0()) {
            if (entity.channel_id.equals(channelId)) return entity;
        }
        return null;
    }

    @Override
    public void G0(String channelId) {
        DBUtil.performBlocking((RoomDatabase) b_3, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM channel WHERE channel_id = ?");
            try {
                statement.bindText(1, channelId);
                return statement.step();
            } finally {
                statement.close();
            }
        });
    }
}
