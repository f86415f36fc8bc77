package com.evrivan.app.databases.dao;

import androidx.room.Dao;

import java.util.List;

/**
 * The favourites queries; AppDatabase.get() returns its implementation, com.google.common.base.e.
 */
@Dao
public interface ChannelDao {
    /** SELECT * FROM channel ORDER BY saved_date DESC */
    List<ChannelEntity> getFavorites();

    /** INSERT OR REPLACE */
    void saveFavorite(ChannelEntity entity);

    /** SELECT * FROM channel WHERE channel_id = ? */
    ChannelEntity getFavorite(String channelId);

    /** DELETE FROM channel WHERE channel_id = ? */
    void deleteFavorite(String channelId);
}
