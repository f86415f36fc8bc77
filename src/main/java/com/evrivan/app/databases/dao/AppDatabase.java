package com.evrivan.app.databases.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

/**
 * The favourites database; Room builds AppDatabase_Impl. Queries run on the calling thread, as
 * the screens call the DAO on the main thread.
 */
@Database(entities = {ChannelEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "evrivan.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract ChannelDao get();

    /** For AppDatabaseOpenDelegate, which is no subclass and so cannot reach the protected call. */
    void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
