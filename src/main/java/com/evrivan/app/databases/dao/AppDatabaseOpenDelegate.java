/*
 * Room open delegate for schema version 2, covering one table, channel, plus Room's master table.
 * createAllTables creates the channel table and its saved_date index and writes the identity hash
 * into room_master_table. onValidateSchema compares the live table with the expected columns and
 * index and reports any mismatch. onOpen hands each connection to AppDatabase_Impl's invalidation
 * tracker, and before a migration Room's FTS sync triggers are dropped.
 */
package com.evrivan.app.databases.dao;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // Schema version, identity hash and legacy hash. Room compares the stored hash with these
        // to detect a schema that changed without a version bump, so the first hash must match the
        // one inserted in createAllTables.
        super(2, "11e509e4cb340037d4fb807e1051dcae", "e98a1f31290b04b442fbd6fdbeaecc13");
        this.database = database;
    }

    @Override // androidx.room.RoomOpenDelegate
    public void createAllTables(SQLiteConnection connection) {
        // channel_id is the NOT NULL primary key, so an INSERT OR REPLACE with an existing id
        // overwrites that row. saved_date is the only other NOT NULL column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channel` (`channel_id` TEXT NOT NULL, `channel_name` TEXT, `channel_image` TEXT, `channel_url` TEXT, `channel_description` TEXT, `channel_type` TEXT, `video_id` TEXT, `category_name` TEXT, `user_agent` TEXT, `saved_date` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
        // Non-unique index on saved_date, so queries that order or filter by save time avoid a
        // full table scan.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channel_saved_date` ON `channel` (`saved_date`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the identity hash from row 42. The value written here must equal the hash
        // passed to the constructor, or the next open treats the schema as changed.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11e509e4cb340037d4fb807e1051dcae')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void dropAllTables(SQLiteConnection connection) {
        // Only the channel table is dropped; room_master_table is kept and is refreshed by the
        // next createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channel`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onOpen(SQLiteConnection connection) {
        // Runs on every open so the invalidation tracker sets up change tracking for channel on
        // this connection.
        this.database.initInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPreMigrate(SQLiteConnection connection) {
        // Room's standard pre-migration step, which removes its FTS content-sync triggers.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // The expected columns mirror createAllTables. Each Column takes a name, a type, a notNull
        // flag, a primary-key position (1 for channel_id, 0 otherwise), a default value and a
        // created-from source. Only channel_id and saved_date have notNull set to true.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
        columns.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 1, null, 1));
        columns.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
        columns.put("channel_image", new TableInfo.Column("channel_image", "TEXT", false, 0, null, 1));
        columns.put("channel_url", new TableInfo.Column("channel_url", "TEXT", false, 0, null, 1));
        columns.put("channel_description", new TableInfo.Column("channel_description", "TEXT", false, 0, null, 1));
        columns.put("channel_type", new TableInfo.Column("channel_type", "TEXT", false, 0, null, 1));
        columns.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        columns.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        columns.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, 1));
        columns.put("saved_date", new TableInfo.Column("saved_date", "INTEGER", true, 0, null, 1));
        // No foreign keys are expected. The single index is non-unique and ascending on
        // saved_date, matching the CREATE INDEX statement.
        HashSet foreignKeys = new HashSet(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        indices.add(new TableInfo.Index("index_channel_saved_date", false, Arrays.asList(new String[]{"saved_date"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expected = new TableInfo("channel", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(connection, "channel");
        // Any difference between the expected shape and the one read from the database fails
        // validation, for example a missing index or a nullable saved_date. The message prints
        // both shapes to show what drifted.
        if (!expected.equals(existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "channel(com.evrivan.app.databases.dao.ChannelEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
