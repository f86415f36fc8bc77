package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs one of two shared delete statements for a single id and returns the number of rows deleted.
 */
public final class DeleteCallable implements Callable {
    public final RoomGtDao owner;
    public final long id;
    public final int kind;

    public DeleteCallable(RoomGtDao owner, long id, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object call() {
        // kind 0 uses historyDao; every other value falls through to sampleDao.
        switch (this.kind) {
            case 0: {
                RoomGtDao dao = this.owner;
                SharedSQLiteStatement stmt = dao.historyDao;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement query = stmt.acquire();
                query.bindLong(1, this.id);
                try {
                    db.beginTransaction();
                    try {
                        // 0 when no row has this id.
                        Integer result = Integer.valueOf(query.executeUpdateDelete());
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        // Without setTransactionSuccessful, endTransaction rolls back, so a
                        // throwing delete leaves no change.
                        db.endTransaction();
                    }
                } finally {
                    // The shared statement is released on every path so the next acquire can reuse
                    // it.
                    stmt.release(query);
                }
            }
            default: {
                RoomGtDao dao = this.owner;
                SharedSQLiteStatement stmt = dao.sampleDao;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement query = stmt.acquire();
                query.bindLong(1, this.id);
                try {
                    db.beginTransaction();
                    try {
                        Integer result = Integer.valueOf(query.executeUpdateDelete());
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(query);
                }
            }
        }
    }
}
