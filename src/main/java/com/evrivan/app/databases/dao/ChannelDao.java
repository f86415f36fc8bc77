package com.evrivan.app.databases.dao;

import androidx.room.Dao;

import java.util.List;

/**
 * The favourites queries; AppDatabase.get() returns its implementation, com.google.common.base.e.
 */
@Dao
public interface ChannelDao {
    /** SELECT * FROM channel ORDER BY saved_date DESC */
    List<ChannelEntity> J0();

    /** INSERT OR REPLACE */
    void R0(ChannelEntity entity);

    /** SELECT * FROM channel WHERE channel_id = ? */
    ChannelEntity M0(String channelId);

    /** DELETE FROM channel WHERE channel_id = ? */
    void G0(String channelId);
}
