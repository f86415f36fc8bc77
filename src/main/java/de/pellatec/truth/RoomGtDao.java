package de.pellatec.truth;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.pellatec.truth.components.room.GtDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The Room DAO of GtDatabase, in the style of Room's generated code: each call runs one of the
 * callables (GeoHashCallable, DeleteCallable) through CoroutinesRoom.
 */
public final class RoomGtDao implements BatchSink {
    public final GtDatabase_Impl database;
    public final EntityInsertionAdapter<LocationRecord2> locationDao;
    /** Keeps the newest rows (GeoHashDeleteStatement variant 0). */
    public final SharedSQLiteStatement historyDao;
    /** Empties the table (variant 1). */
    public final SharedSQLiteStatement sampleDao;

    public RoomGtDao(GtDatabase_Impl database) {
        this.database = database;
        this.locationDao = new EntityInsertionAdapter<LocationRecord2>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `ghd` (`id`,`cc`,`gh`,`pc`,`ca`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LocationRecord2 entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getCc());
                statement.bindString(3, entity.getGh());
                if (entity.getPc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPc());
                }
                statement.bindLong(5, entity.getCa());
            }
        };
        this.historyDao = new GeoHashDeleteStatement(database, 0);
        this.sampleDao = new GeoHashDeleteStatement(database, 1);
    }

    @Override
    public Object findByGeohash(String gh, Continuation<? super List<LocationRecord2>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ghd WHERE gh = ?", 1);
        query.bindString(1, gh);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
                new GeoHashCallable(this, query, 0), continuation);
    }

    @Override
    public Object insert(List<LocationRecord2> records, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new GeoHashCallable(this, new ArrayList<>(records), 1), continuation);
    }

    @Override
    public Object keepNewest(long count, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteCallable(this, count, 0), continuation);
    }
}
