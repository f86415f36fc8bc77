package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.pellatec.truth.components.room.GtDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room open-helper delegate for the single table ghd; schema version 4 goes to the superclass.
 */
public final class GeoHashOpenHelper extends RoomOpenHelper.Delegate {
    public final GtDatabase_Impl database;

    public GeoHashOpenHelper(GtDatabase_Impl database) {
        super(4);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // gh has a unique index, so a second row with the same gh violates it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ghd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cc` TEXT NOT NULL, `gh` TEXT NOT NULL, `pc` TEXT, `ca` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ghd_gh` ON `ghd` (`gh`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ghd_ca` ON `ghd` (`ca`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ghd_pc` ON `ghd` (`pc`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room checks this identity hash against the one in the database class on open, so both
        // must change with any schema edit.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91d661957400b039d418a75d01fb3078')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ghd`");
        // Dropping ghd is a destructive migration, so registered callbacks are told after the
        // drop.
        List<? extends RoomDatabase.Callback> callbacks = GtDatabase_Impl.getRegisteredCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = GtDatabase_Impl.getCallbackList(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The opened database is attached and invalidation tracking started before any onOpen
        // callback runs.
        GtDatabase_Impl.setDatabase(this.database, db);
        GtDatabase_Impl.initInvalidationTracker(this.database, db);
        List<? extends RoomDatabase.Callback> callbacks = GtDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * The expected table here must match createAllTables exactly.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
        // id is primary-key position 1; pc is the only nullable column.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("cc", new TableInfo.Column("cc", "TEXT", true, 0, null, 1));
        columns.put("gh", new TableInfo.Column("gh", "TEXT", true, 0, null, 1));
        columns.put("pc", new TableInfo.Column("pc", "TEXT", false, 0, null, 1));
        columns.put("ca", new TableInfo.Column("ca", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(3);
        indices.add(new TableInfo.Index("index_ghd_gh", true, Arrays.asList("gh"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_ghd_ca", false, Arrays.asList("ca"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_ghd_pc", false, Arrays.asList("pc"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("ghd", columns, foreignKeys, indices);
        TableInfo actual = TableInfo.read(db, "ghd");
        // Any difference in columns, nullability, primary key or indices fails validation.
        if (!tableInfo.equals(actual)) {
            // The message lists the expected and found definitions side by side.
            return new RoomOpenHelper.ValidationResult(false, "ghd(de.pellatec.truth.internal.room.GeoHashData).\n Expected:\n" + tableInfo + "\n Found:\n" + actual);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
