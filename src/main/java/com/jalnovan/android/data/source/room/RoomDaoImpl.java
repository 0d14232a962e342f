/*
 * Stores and reads two tables, rooms and pinned_rooms, on top of one Room database. Writes go
 * through insertion and deletion adapters and one shared DELETE statement, all built once in the
 * constructor and reused on every call. Reads return a Single that acquires its query when the
 * method is called but runs it only on subscription, copying each cursor row into an entity.
 * Pinned rooms also carry an order value, and the pinned read is sorted by it.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalnovan.android.data.model.entity.PinnedRoomEntity;
import com.jalnovan.android.data.model.entity.RoomEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes in this class follow one pattern. beginTransaction() runs first, then the adapter or statement.
 * setTransactionSuccessful() is reached only if that call returns without throwing. endTransaction() sits in finally
 * and runs on every path.
 */
public final class RoomDaoImpl extends RoomDao {
    /**
     * Every adapter, the shared statement and each reading callable run against this one database;
     * the callables reach it through the enclosing instance when a subscriber invokes them.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * INSERT OR REPLACE means a row that clashes on a unique or primary key replaces the old row
     * instead of making the insert fail.
     */
    private final EntityInsertionAdapter<RoomEntity> roomInsertionAdapter;

    private final EntityInsertionAdapter<PinnedRoomEntity> pinnedRoomInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<PinnedRoomEntity> pinnedRoomDeletionAdapter;

    private final SharedSQLiteStatement clearRoomsStatement;

    public RoomDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // Parameters are bound by position: getId() to room_id, getName() to room_name_en,
        // getCover() to room_name_th and getTag() to room_desc. A null getter is bound as SQL
        // NULL, so bindString never receives null.
        this.roomInsertionAdapter = new EntityInsertionAdapter<RoomEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rooms`(`room_id`,`room_name_en`,`room_name_th`,`room_desc`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomEntity value) {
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
                if (value.getCover() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCover());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
            }
        };
        // Uses the same four columns and getter mapping as the rooms adapter, plus order in
        // position five. Order is bound with bindLong and has no null branch, so a number is
        // always written.
        this.pinnedRoomInsertionAdapter = new EntityInsertionAdapter<PinnedRoomEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_rooms`(`room_id`,`room_name_en`,`room_name_th`,`room_desc`,`order`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PinnedRoomEntity value) {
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
                if (value.getCover() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCover());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
                stmt.bindLong(5, value.getOrder());
            }
        };
        this.pinnedRoomDeletionAdapter = new EntityDeletionOrUpdateAdapter<PinnedRoomEntity>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on room_id alone; the other fields of the passed PinnedRoomEntity
                // play no part. A null room_id deletes nothing, because `room_id = NULL` is never
                // true in SQL.
                return "DELETE FROM `pinned_rooms` WHERE `room_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PinnedRoomEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Handed out with acquire() and release() so clear() can reuse the compiled DELETE. It has
        // no WHERE, so it empties rooms but leaves pinned_rooms untouched.
        this.clearRoomsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rooms";
                return query;
            }
        };
    }

    /**
     * The whole list goes through a single beginTransaction()/endTransaction() pair rather than one pair per entity. If any
     * entity throws, setTransactionSuccessful() is skipped for the batch, but endTransaction() is still reached.
     */
    @Override
    public void insertAll(List<RoomEntity> roomEntities) {
        this.database.beginTransaction();
        try {
            this.roomInsertionAdapter.insert(roomEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes one pinned room, replacing any row that clashes on a unique key. The rooms table
     * itself is not touched, so a pin is kept separately from the room list.
     */
    @Override
    public void insertPinnedRoom(PinnedRoomEntity pinnedRoom) {
        this.database.beginTransaction();
        try {
            this.pinnedRoomInsertionAdapter.insert(pinnedRoom);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the pinned row whose room_id equals the argument's id. If no row matches, nothing
     * changes and no error is raised.
     */
    @Override
    public void deletePinnedRoom(PinnedRoomEntity pinnedRoom) {
        this.database.beginTransaction();
        try {
            this.pinnedRoomDeletionAdapter.handle(pinnedRoom);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is acquired before beginTransaction() and released after endTransaction(), inside finally.
        // It is therefore returned even when executing it throws.
        SupportSQLiteStatement stmt = this.clearRoomsStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearRoomsStatement.release(stmt);
        }
    }

    /**
     * Returns a deferred read: the query object is acquired now, but the SELECT runs only when the
     * Single is subscribed. It runs again on each later subscription, because the same callable
     * and statement are reused. The Single emits a list, which is empty when rooms has no rows, or
     * it fails with whatever the query throws.
     */
    @Override
    public Single<List<RoomEntity>> getRooms() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rooms", 0);
        return Single.fromCallable(new Callable<List<RoomEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<RoomEntity> call() throws Exception {
                // Runs on the subscribing thread, because Single.fromCallable does not choose a
                // scheduler itself.
                Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are looked up once by name before the loop.
                    // getColumnIndexOrThrow fails the Single if the result has no such column.
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
                    int _cursorIndexOfRoomNameEn = _cursor.getColumnIndexOrThrow("room_name_en");
                    int _cursorIndexOfRoomNameTh = _cursor.getColumnIndexOrThrow("room_name_th");
                    int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
                    // Presizing with getCount() avoids growing the list while rows are copied.
                    List<RoomEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  RoomEntity _item;
                        final  String _tmpRoomId;
                        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        final  String _tmpRoomNameEn;
                        _tmpRoomNameEn = _cursor.getString(_cursorIndexOfRoomNameEn);
                        final  String _tmpRoomNameTh;
                        _tmpRoomNameTh = _cursor.getString(_cursorIndexOfRoomNameTh);
                        final  String _tmpRoomDesc;
                        _tmpRoomDesc = _cursor.getString(_cursorIndexOfRoomDesc);
                        // Constructor arguments follow the column order the insertion adapter
                        // writes, so each value returns to the position it was bound from.
                        _item = new RoomEntity(_tmpRoomId, _tmpRoomNameEn, _tmpRoomNameTh, _tmpRoomDesc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws partway
                    // through.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same read and mapping as getRooms(), except that rows whose room_id equals either literal in
     * the WHERE clause are left out. Rows with a NULL room_id are also left out, because NOT IN
     * with a NULL left operand is never true in SQL.
     */
    @Override
    public Single<List<RoomEntity>> getFilteredRooms() {
        // The two ids are double-quoted. SQLite treats a double-quoted token that names no column
        // as a string literal, so room_id is compared with text values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rooms WHERE room_id NOT IN (\"99\", \"100\")", 0);
        return Single.fromCallable(new Callable<List<RoomEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<RoomEntity> call() throws Exception {
                Cursor _cursor = database.query(_statement);
                try {
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
                    int _cursorIndexOfRoomNameEn = _cursor.getColumnIndexOrThrow("room_name_en");
                    int _cursorIndexOfRoomNameTh = _cursor.getColumnIndexOrThrow("room_name_th");
                    int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
                    List<RoomEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  RoomEntity _item;
                        final  String _tmpRoomId;
                        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        final  String _tmpRoomNameEn;
                        _tmpRoomNameEn = _cursor.getString(_cursorIndexOfRoomNameEn);
                        final  String _tmpRoomNameTh;
                        _tmpRoomNameTh = _cursor.getString(_cursorIndexOfRoomNameTh);
                        final  String _tmpRoomDesc;
                        _tmpRoomDesc = _cursor.getString(_cursorIndexOfRoomDesc);
                        _item = new RoomEntity(_tmpRoomId, _tmpRoomNameEn, _tmpRoomNameTh, _tmpRoomDesc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns pinned rooms sorted by order ascending, so a pin with order 0 comes before one with
     * order 2. SQLite does not define the relative order of rows with equal order.
     */
    @Override
    public Single<List<PinnedRoomEntity>> getPinnedRooms() {
        // Order is an SQL keyword, so it stays backquoted in the ORDER BY, just as in the insert.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pinned_rooms ORDER BY `order` ASC", 0);
        return Single.fromCallable(new Callable<List<PinnedRoomEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PinnedRoomEntity> call() throws Exception {
                Cursor _cursor = database.query(_statement);
                try {
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
                    int _cursorIndexOfRoomNameEn = _cursor.getColumnIndexOrThrow("room_name_en");
                    int _cursorIndexOfRoomNameTh = _cursor.getColumnIndexOrThrow("room_name_th");
                    int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
                    int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
                    List<PinnedRoomEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  PinnedRoomEntity _item;
                        final  String _tmpRoomId;
                        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        final  String _tmpRoomNameEn;
                        _tmpRoomNameEn = _cursor.getString(_cursorIndexOfRoomNameEn);
                        final  String _tmpRoomNameTh;
                        _tmpRoomNameTh = _cursor.getString(_cursorIndexOfRoomNameTh);
                        final  String _tmpRoomDesc;
                        _tmpRoomDesc = _cursor.getString(_cursorIndexOfRoomDesc);
                        final  int _tmpOrder;
                        // Order is the only non-string column, so it is read with getInt and
                        // passed in the fifth constructor position, where the insertion adapter
                        // bound it.
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        _item = new PinnedRoomEntity(_tmpRoomId, _tmpRoomNameEn, _tmpRoomNameTh, _tmpRoomDesc, _tmpOrder);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
