/*
 * Room database at schema version 4 that holds only LocationRecord2 rows, exports no schema, and
 * is reached through the BatchSink returned by getDao.
 */
package de.pellatec.truth.components.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import de.pellatec.truth.BatchSink;
import de.pellatec.truth.LocationRecord2;

@Database(entities = {LocationRecord2.class}, version = 4, exportSchema = false )
public abstract class GtDatabase extends RoomDatabase {

    public abstract BatchSink getDao();
}
