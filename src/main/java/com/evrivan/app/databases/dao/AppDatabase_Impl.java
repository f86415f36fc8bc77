/*
 * Room database implementation with a single entity table, channel. It supplies the open delegate,
 * an invalidation tracker watching channel, no auto-migrations and no required type converters for
 * ChannelDao. get lazily creates one ChannelDao and returns that same instance on later calls.
 */
package com.evrivan.app.databases.dao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import com.google.common.base.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile ChannelDao channelDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deletes the rows of channel only; the table and its schema remain.
        performClear(false, "channel");
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Tracks the channel table alone, with empty maps for shadow tables and views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "channel");
    }

    @Override // androidx.room.RoomDatabase
    public RoomOpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(ChannelDao.class, Collections.emptyList());
        return map;
    }

    @Override // com.evrivan.app.databases.dao.AppDatabase
    public ChannelDao get() {
        ChannelDao channelDao;
        // Double-checked locking. The volatile field lets the fast path skip the lock once the DAO
        // exists, and the recheck inside synchronized stops two threads from each creating a DAO.
        if (this.channelDao != null) {
            return this.channelDao;
        }
        synchronized (this) {
            if (this.channelDao == null) {
                this.channelDao = new e(this);
            }
            channelDao = this.channelDao;
        }
        return channelDao;
    }
}
