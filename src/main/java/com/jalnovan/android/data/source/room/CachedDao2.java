/*
 * Reads and writes one cached row, id 1, in the cached table, which holds a room, tag and club
 * string. insert adds a row through a reusable prepared statement but leaves any row with the same
 * id untouched. update changes only the columns that are given a non-empty value. get reads row 1
 * lazily, only when the returned Maybe is subscribed. Each write runs in its own transaction on
 * the shared database and is committed only if its statement finishes without throwing.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.data.model.entity.CacheEntity;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CachedDao2 implements CachedDao {
    /**
     * Shared handle: writes open transactions on it and the read queries it directly.
     */
    private final RoomDatabase database;

    /**
     * Prepared insert for CacheEntity. OR IGNORE drops a second insert with an existing id instead
     * of replacing the row, so changing stored values has to go through update.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement updateAdapter;

    public CachedDao2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CacheEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `cached`(`id`,`room`,`tag`,`club`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
                // Bind indexes must follow the column list in createQuery: 1 id, 2 room, 3 tag, 4
                // club. A null string is bound as SQL NULL explicitly.
                stmt.bindLong(1, value.getId());
                if (value.getRoom() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRoom());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTag());
                }
                if (value.getClub() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getClub());
                }
            }
        };
        this.updateAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Each value is bound twice: the first copy is tested and the second is written.
                // COALESCE turns NULL into '', so both null and empty keep the current value. For
                // example, update(null, "t", "") changes only tag to "t". Only the row with id 1
                // is touched, and if that row is missing nothing changes.
                return "UPDATE cached SET room = CASE WHEN COALESCE(?, '') = '' THEN room ELSE ? END,\n" +
                       "tag = CASE WHEN COALESCE(?, '') = '' THEN tag ELSE ? END,\n" +
                       "club = CASE WHEN COALESCE(?, '') = '' THEN club ELSE ? END\n" +
                       "WHERE id = 1";
            }
        };
    }

    @Override
    public void insert(CacheEntity cached) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(cached);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(String room, String tag, String club) {
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction, so the next update can reuse it even if binding or execution throws.
        final SupportSQLiteStatement stmt = updateAdapter.acquire();
        database.beginTransaction();
        try {
            // Parameters 1 and 2 both carry room (the test copy and the value), 3 and 4 carry tag,
            // and 5 and 6 carry club, in the order of the CASE clauses.
            if (room == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, room);
            }
            if (room == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, room);
            }
            if (tag == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, tag);
            }
            if (tag == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, tag);
            }
            if (club == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, club);
            }
            if (club == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, club);
            }
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateAdapter.release(stmt);
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public Maybe<CacheEntity> get() {
        final String query = "SELECT * FROM cached WHERE id = 1";
        // The query has no arguments. It is prepared when get is called but runs only when the
        // Maybe is subscribed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);

        return Maybe.fromCallable(new Callable<CacheEntity>() {
            @Override
            public CacheEntity call() throws Exception {
                return readCached();
            }

            private CacheEntity readCached() throws Exception {
                final Cursor cursor = database.query(statement);
                try {
                    final int idIndex = cursor.getColumnIndexOrThrow("id");
                    final int roomIndex = cursor.getColumnIndexOrThrow("room");
                    final int tagIndex = cursor.getColumnIndexOrThrow("tag");
                    final int clubIndex = cursor.getColumnIndexOrThrow("club");
                    final CacheEntity result;
                    // Only the first row is read. With no row the callable returns null, and
                    // Maybe.fromCallable turns that into an empty completion rather than an error.
                    if (cursor.moveToFirst()) {
                        final int tmpId;
                        tmpId = cursor.getInt(idIndex);
                        final String tmpRoom;
                        tmpRoom = cursor.getString(roomIndex);
                        final String tmpTag;
                        tmpTag = cursor.getString(tagIndex);
                        final String tmpClub;
                        tmpClub = cursor.getString(clubIndex);
                        result = new CacheEntity(tmpId, tmpRoom, tmpTag, tmpClub);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when the garbage collector finalizes this
                // callable, so resubscribing to the same Maybe runs the same statement again.
                statement.release();
            }
        });
    }
}
