/*
 * Builds and caches the location source and the Room database. createConfig turns the gt_config
 * string resource into a GeoTruthManager. It returns an ErrorConfigSource instead when the string
 * is blank or cannot be parsed. getConfig stores the result in GeoTruthManager.instance, which
 * LocationFilter reads for its thresholds. getDatabase builds the database once, using
 * double-checked locking on lock.
 */
package de.pellatec.truth;

import android.content.Context;
import android.util.Log;

import com.evrivan.app.R;

import androidx.room.Room;

import de.pellatec.truth.components.room.GtDatabase;

public final class GeoTruthConfigs {

  public static volatile GtDatabase database;

  public static final Object lock = new Object();

  public static LocationSource createConfig(Context appContext) {
    String source = appContext.getString(R.string.gt_config);
    // Blank covers both empty and whitespace-only text, so no parsing is attempted in either case.
    if (kotlin.text.StringsKt.isBlank(source)) return new ErrorConfigSource("gt_config was not specified");

    Object result;
    try {
      result = androidx.versionedparcelable.a.a(source);
    } catch (Throwable throwable) {
      result = kotlin.ResultKt.createFailure(throwable);
    }
    Throwable cause = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    if (cause == null) {
      // A result that is not a failure must be a CompositeKey, or this cast throws.
      CompositeKey config = (CompositeKey) result;
      return new GeoTruthManager(appContext.getApplicationContext(), config);
    }

    Log.e("geo-truth", "config blob could not be created", cause);
    return new ErrorConfigSource("config blob could not be created");
  }

  /**
   * Synchronized on this object, so the check and the store happen under its monitor. Once stored,
   * the instance is reused, even when it is an ErrorConfigSource.
   */
  public synchronized LocationSource getConfig(Context appContext) {
    LocationSource instance = GeoTruthManager.instance;
    if (instance == null) {
      instance = createConfig(appContext);
      GeoTruthManager.instance = instance;
    }
    return instance;
  }

  /** The geohash cache, built on first use. */
  public static GtDatabase getDatabase(Context context) {
    GtDatabase db = database;
    // database is volatile, so the unlocked read sees a fully built instance. The second read,
    // made under lock, stops two threads from each building one.
    if (db == null) {
      synchronized (lock) {
        db = database;
        if (db == null) {
          db = Room.databaseBuilder(context.getApplicationContext(), GtDatabase.class, "geo_truth.db").build();
          database = db;
        }
      }
    }
    return db;
  }
}
