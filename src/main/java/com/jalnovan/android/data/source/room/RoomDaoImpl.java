package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.k.a.f;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.i;
import androidx.room.j;

import com.jalnovan.android.data.model.entity.PinnedRoom;
import com.jalnovan.android.data.model.entity.RoomEntity;

import io.reactivex.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes in this class follow one pattern. database.f() runs first, then the adapter or statement.
 * database.i() is reached only if that call returns without throwing. database.g() sits in finally
 * and runs on every path.
 */
public final class RoomDaoImpl extends RoomDao {
    private final androidx.room.f database;

    private final c_2<RoomEntity> roomInsertionAdapter;

    private final c_2<PinnedRoom> pinnedRoomInsertionAdapter;

    private final b_2<PinnedRoom> pinnedRoomDeletionAdapter;

    private final j clearRoomsStatement;

    public RoomDaoImpl(androidx.room.f database) {
        this.database = database;
        this.roomInsertionAdapter = new c_2<RoomEntity>(database) {
            @Override
            public String a() {
                // With OR REPLACE, a row that clashes with an existing one on a unique or primary
                // key constraint replaces it instead of failing. Bind positions 1 to 4 below
                // follow this column list, so the two must change together.
                return "INSERT OR REPLACE INTO `rooms`(`room_id`,`room_name_en`,`room_name_th`,`room_desc`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(f stmt, RoomEntity value) {
                // Each text field takes the one-argument call when null and the two-argument call
                // otherwise, so the two-argument form never receives null.
                if (value.getRoomId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getRoomId());
                }
                if (value.getRoomNameEn() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getRoomNameEn());
                }
                if (value.getRoomNameTh() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getRoomNameTh());
                }
                if (value.getRoomDesc() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getRoomDesc());
                }
            }
        };
        this.pinnedRoomInsertionAdapter = new c_2<PinnedRoom>(database) {
            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `pinned_rooms`(`room_id`,`room_name_en`,`room_name_th`,`room_desc`,`order`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(f stmt, PinnedRoom value) {
                if (value.getRoomId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getRoomId());
                }
                if (value.getRoomNameEn() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getRoomNameEn());
                }
                if (value.getRoomNameTh() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getRoomNameTh());
                }
                if (value.getRoomDesc() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getRoomDesc());
                }
                // order has no null branch, unlike the four text columns above it.
                stmt.a(5, value.getOrder());
            }
        };
        this.pinnedRoomDeletionAdapter = new b_2<PinnedRoom>(database) {
            @Override
            public String a() {
                // Rows are matched on room_id alone; the other fields of the passed PinnedRoom
                // play no part. A null room_id deletes nothing, because `room_id = NULL` is never
                // true in SQL.
                return "DELETE FROM `pinned_rooms` WHERE `room_id` = ?";
            }

            @Override
            public void a(f stmt, PinnedRoom value) {
                if (value.getRoomId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getRoomId());
                }
            }
        };
        this.clearRoomsStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM rooms";
                return query;
            }
        };
    }

    /**
     * The whole list goes through a single f()/g() pair rather than one pair per entity. If any
     * entity throws, i() is skipped for the batch, but g() is still reached.
     */
    @Override
    public void insertRooms(List<RoomEntity> roomEntities) {
        this.database.f();
        try {
            this.roomInsertionAdapter.a(roomEntities);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void insertPinnedRoom(PinnedRoom pinnedRoom) {
        this.database.f();
        try {
            this.pinnedRoomInsertionAdapter.a(pinnedRoom);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deletePinnedRoom(PinnedRoom pinnedRoom) {
        this.database.f();
        try {
            this.pinnedRoomDeletionAdapter.a(pinnedRoom);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void clearRooms() {
        // The statement is taken before f() and passed back to a(stmt) after g(), inside finally.
        // It is therefore returned even when executing it throws.
        f stmt = this.clearRoomsStatement.c();
        this.database.f();
        try {
            stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            this.clearRoomsStatement.a(stmt);
        }
    }

    @Override
    public x<List<RoomEntity>> getRooms() {
        // The statement is built once per getRooms() call. Every invocation of call() runs the
        // query again on that same statement.
        final  i _statement = i.a("SELECT * FROM rooms", 0);
        return x.a(new Callable<List<RoomEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<RoomEntity> call() throws Exception {
                // The cursor is closed in finally, including when getColumnIndexOrThrow fails on a
                // missing column.
                Cursor _cursor = database.a(_statement);
                try {
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
                    int _cursorIndexOfRoomNameEn = _cursor.getColumnIndexOrThrow("room_name_en");
                    int _cursorIndexOfRoomNameTh = _cursor.getColumnIndexOrThrow("room_name_th");
                    int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
                    // An empty table yields an empty list, never null.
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

    @Override
    public x<List<RoomEntity>> getFilteredRooms() {
        // Rows with room_id "99" or "100" are left out. Rows whose room_id is NULL are left out as
        // well, because NULL NOT IN (...) evaluates to NULL, not true.
        final  i _statement = i.a("SELECT * FROM rooms WHERE room_id NOT IN (\"99\", \"100\")", 0);
        return x.a(new Callable<List<RoomEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<RoomEntity> call() throws Exception {
                Cursor _cursor = database.a(_statement);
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

    @Override
    public x<List<PinnedRoom>> getPinnedRooms() {
        // `order` is backquoted because ORDER is an SQL keyword. Rows that share the same order
        // value come back in no guaranteed order relative to each other.
        final  i _statement = i.a("SELECT * FROM pinned_rooms ORDER BY `order` ASC", 0);
        return x.a(new Callable<List<PinnedRoom>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<PinnedRoom> call() throws Exception {
                Cursor _cursor = database.a(_statement);
                try {
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
                    int _cursorIndexOfRoomNameEn = _cursor.getColumnIndexOrThrow("room_name_en");
                    int _cursorIndexOfRoomNameTh = _cursor.getColumnIndexOrThrow("room_name_th");
                    int _cursorIndexOfRoomDesc = _cursor.getColumnIndexOrThrow("room_desc");
                    // The cursor column name is the bare order; the backquotes belong only to the
                    // SQL text.
                    int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
                    List<PinnedRoom> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  PinnedRoom _item;
                        final  String _tmpRoomId;
                        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        final  String _tmpRoomNameEn;
                        _tmpRoomNameEn = _cursor.getString(_cursorIndexOfRoomNameEn);
                        final  String _tmpRoomNameTh;
                        _tmpRoomNameTh = _cursor.getString(_cursorIndexOfRoomNameTh);
                        final  String _tmpRoomDesc;
                        _tmpRoomDesc = _cursor.getString(_cursorIndexOfRoomDesc);
                        final  int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        _item = new PinnedRoom(_tmpRoomId, _tmpRoomNameEn, _tmpRoomNameTh, _tmpRoomDesc, _tmpOrder);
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
