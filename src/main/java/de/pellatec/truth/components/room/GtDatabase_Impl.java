/*
 * Room implementation of GtDatabase. It builds the SQLite open helper around a GeoHashOpenHelper
 * delegate, tracks invalidations on the single table ghd, and clears that table on demand. It also
 * lazily creates one RoomGtDao that all getDao callers share. The static accessors at the end let
 * code outside the class reach Room's protected callbacks list, mDatabase field and
 * invalidation-tracker setup.
 */
package de.pellatec.truth.components.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.pellatec.truth.BatchSink;
import de.pellatec.truth.GeoHashOpenHelper;
import de.pellatec.truth.RoomGtDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GtDatabase_Impl extends GtDatabase {
  // Volatile so the unsynchronized null check in getDao sees a fully built instance created on
  // another thread.
  public volatile RoomGtDao dao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper gets the GeoHashOpenHelper delegate, then the identity hash and legacy
    // identity hash arguments it checks against an existing database file when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new GeoHashOpenHelper(this),
        "91d661957400b039d418a75d01fb3078", "cd610815dfd12adba61ea1a76f18b488");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration creates the real helper, so the SQLite
    // implementation is whichever factory the builder set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ghd is observed, and there are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ghd");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than those of _db, so Room's own
      // transaction bookkeeping sees the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ghd`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint and the VACUUM shrink the file once the rows are gone. VACUUM is
      // skipped while an enclosing transaction is still open, because SQLite refuses to vacuum
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BatchSink is registered with an empty list because its queries need no type converters.
    _typeConvertersMap.put(BatchSink.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // There are no auto-migration specs or auto-migrations, so both lookups return empty
    // collections.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final BatchSink getDao() {
    // Double-checked locking: the fast path returns the cached DAO without a lock, and the
    // synchronized re-check makes concurrent first calls still create only one RoomGtDao.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new RoomGtDao(this);
        }
        return dao;
      }
    }
  }

  // Accessors to the protected Room state, used by the open helper delegate
  public static void initInvalidationTracker(GtDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Hands the opened database to Room's internal invalidation-tracker setup.
    impl.internalInitInvalidationTracker(db);
  }

  public static List getCallbacks(GtDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackList(GtDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(GtDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.mDatabase = db;
  }

  public static List getRegisteredCallbacks(GtDatabase_Impl impl) {
    return impl.mCallbacks;
  }
}
