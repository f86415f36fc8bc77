package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * variant 0 keeps only the newest rows by ca; any other variant empties ghd.
 */
public final class GeoHashDeleteStatement extends SharedSQLiteStatement {
    public final int variant;

    public GeoHashDeleteStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // The bound limit is how many rows to keep: 100 keeps the 100 newest, 0 deletes
                // all.
                return "DELETE FROM ghd WHERE id NOT IN (SELECT id FROM ghd ORDER BY ca DESC LIMIT ?)";
            default:
                return "DELETE FROM ghd";
        }
    }
}
