package de.pellatec.truth;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.pellatec.truth.components.room.GtDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * kind 0 reads ghd rows from the query in argument; any other kind inserts the list in argument in
 * one transaction.
 */
public final class GeoHashCallable implements Callable {
    public final RoomGtDao owner;
    public final Object argument;
    public final int kind;

    public GeoHashCallable(RoomGtDao owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                GtDatabase_Impl db = this.owner.database;
                // The type of argument depends on kind: RoomSQLiteQuery here, ArrayList below; a
                // mismatch throws ClassCastException.
                RoomSQLiteQuery request = (RoomSQLiteQuery) this.argument;
                Cursor c = DBUtil.query(db, request, false, null);
                try {
                    // Throws if the query does not select all five columns.
                    int indexId = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int indexCountry = CursorUtil.getColumnIndexOrThrow(c, "cc");
                    int indexGeoHash = CursorUtil.getColumnIndexOrThrow(c, "gh");
                    int indexPostalCode = CursorUtil.getColumnIndexOrThrow(c, "pc");
                    int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "ca");
                    // An empty result gives an empty list, never null.
                    List<LocationRecord2> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(indexId);
                        String countryCode = c.isNull(indexCountry) ? null : c.getString(indexCountry);
                        String geoHash = c.isNull(indexGeoHash) ? null : c.getString(indexGeoHash);
                        String postalCode = c.isNull(indexPostalCode) ? null : c.getString(indexPostalCode);
                        long createdAt = c.getLong(indexCreatedAt);
                        // Constructor order is country, id, createdAt, geohash, postal code, which
                        // differs from the column order.
                        LocationRecord2 item = new LocationRecord2(countryCode, id, createdAt, geoHash, postalCode);
                        result.add(item);
                    }
                    return result;
                } finally {
                    // The cursor is closed and the query released even when mapping throws.
                    c.close();
                    request.release();
                }
            default:
                RoomGtDao dao = this.owner;
                RoomDatabase db2 = dao.database;
                db2.beginTransaction();
                try {
                    // The whole batch commits together; a failure on any row rolls back every
                    // insert.
                    List result = dao.locationDao.insertAndReturnIdsList((ArrayList) this.argument);
                    db2.setTransactionSuccessful();
                    return result;
                } finally {
                    db2.endTransaction();
                }
        }
    }
}
