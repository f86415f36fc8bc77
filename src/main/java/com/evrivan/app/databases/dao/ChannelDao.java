package com.evrivan.app.databases.dao;

import androidx.room.Dao;

/**
 * Declares no queries. AppDatabase.get() returns its implementation.
 */
@Dao
public interface ChannelDao {
}
