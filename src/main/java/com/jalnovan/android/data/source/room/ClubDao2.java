/*
 * Keeps a list of clubs and a separately ordered set of pinned clubs in two tables. Clubs are
 * written in bulk with insertAll, wiped with clear and read back sorted by name. Pinned clubs are
 * added or removed one at a time and read back sorted by their order column. Each write wraps its
 * statement in a transaction on the shared database. Each read prepares its query when the method
 * is called and runs it when the returned Single is subscribed.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.data.model.entity.ClubEntity;
import com.jalnovan.android.data.model.entity.PinnedClubEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ClubDao2 extends ClubDao {
    private final RoomDatabase database;

    /**
     * Upsert into clubs: OR REPLACE overwrites the name of a club whose id already exists instead
     * of failing.
     */
    private final EntityInsertionAdapter clubInsertionAdapter;

    private final EntityInsertionAdapter pinnedInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter pinnedDeletionAdapter;

    private final SharedSQLiteStatement clearClubsStatement;

    public ClubDao2(RoomDatabase database) {
        this.database = database;
        this.clubInsertionAdapter = new EntityInsertionAdapter<ClubEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `clubs`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClubEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        // Same upsert for pinned_clubs. It also stores the order value that getPinnedClubs sorts
        // by.
        this.pinnedInsertionAdapter = new EntityInsertionAdapter<PinnedClubEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_clubs`(`id`,`name`,`order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PinnedClubEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // order is a primitive, so it is always bound and never NULL, unlike id and name.
                stmt.bindLong(3, value.getOrder());
            }
        };
        // Deletes by id alone. The name and order of the passed entity play no part.
        this.pinnedDeletionAdapter = new EntityDeletionOrUpdateAdapter<PinnedClubEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `pinned_clubs` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PinnedClubEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Empties clubs only. Pinned clubs are kept.
        this.clearClubsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM clubs";
            }
        };
    }

    @Override
    public void insertAll(List<ClubEntity> clubs) {
        database.beginTransaction();
        try {
            // The adapter runs one insert per element inside this single transaction, so if any
            // element throws, nothing from the list is committed. An empty list commits with no
            // changes.
            clubInsertionAdapter.insert(clubs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertPinnedClub(PinnedClubEntity club) {
        database.beginTransaction();
        try {
            // Returns the rowid of the written row. With OR REPLACE, a pinned club whose id
            // already exists has its old row deleted and a new one inserted.
            long _result = pinnedInsertionAdapter.insertAndReturnId(club);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deletePinnedClub(PinnedClubEntity club) {
        database.beginTransaction();
        try {
            int _total = 0;
            // handle returns how many rows the DELETE removed, so the result is 0 when no pinned
            // club has that id.
            _total += pinnedDeletionAdapter.handle(club);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Acquire and release follow the same pattern as the other shared statements: release
        // happens in finally, after endTransaction, so the statement can be reused even after a
        // failure.
        final SupportSQLiteStatement stmt = clearClubsStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearClubsStatement.release(stmt);
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public Single<List<ClubEntity>> getClubs() {
        final String query = "SELECT * FROM clubs ORDER BY name";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);

        return Single.fromCallable(new Callable<List<ClubEntity>>() {
            @Override
            public List<ClubEntity> call() throws Exception {
                return readClubs();
            }

            private List<ClubEntity> readClubs() throws Exception {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so renaming a column without updating these names makes the Single fail with
                // that error.
                final Cursor cursor = database.query(statement);
                try {
                    final int idIndex = cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = cursor.getColumnIndexOrThrow("name");
                    // The list is presized to the cursor's row count so it does not grow while
                    // being filled.
                    final List<ClubEntity> result = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row and visits every row. An empty table
                    // gives an empty list, never null, which matters because Single.fromCallable
                    // treats null as an error.
                    while (cursor.moveToNext()) {
                        final ClubEntity item;
                        final String tmpId;
                        tmpId = cursor.getString(idIndex);
                        final String tmpName;
                        tmpName = cursor.getString(nameIndex);
                        item = new ClubEntity(tmpId, tmpName);
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @SuppressWarnings("ALL")
    @Override
    public Single<List<PinnedClubEntity>> getPinnedClubs() {
        // order is backquoted because ORDER is an SQL keyword. Rows come back with the lowest
        // order first.
        final String query = "SELECT * FROM `pinned_clubs` ORDER BY `order` ASC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);

        return Single.fromCallable(new Callable<List<PinnedClubEntity>>() {
            @Override
            public List<PinnedClubEntity> call() throws Exception {
                return readPinnedClubs();
            }

            private List<PinnedClubEntity> readPinnedClubs() throws Exception {
                final Cursor cursor = database.query(statement);
                try {
                    final int idIndex = cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = cursor.getColumnIndexOrThrow("name");
                    final int orderIndex = cursor.getColumnIndexOrThrow("order");
                    final List<PinnedClubEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final PinnedClubEntity item;
                        final String tmpId;
                        tmpId = cursor.getString(idIndex);
                        final String tmpName;
                        tmpName = cursor.getString(nameIndex);
                        final int tmpOrder;
                        tmpOrder = cursor.getInt(orderIndex);
                        item = new PinnedClubEntity(tmpId, tmpName, tmpOrder);
                        result.add(item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when this callable is finalized, so each
                // subscription reruns the same prepared query.
                statement.release();
            }
        });
    }
}
