/*
 * Stores and reads toy entries in the jalnovan_toys SQLite table through Room. The constructor
 * compiles an upsert adapter and two shared statements against the given database. insert and
 * deleteAll each run one write inside their own transaction, and getAll maps up to 36 rows back
 * into JalnovanToyItemData objects. Every method that acquires a statement or cursor returns it in
 * a finally block, so a failed query still hands those resources back.
 */
package com.jalnovan.android.app.ui.pantiptoy.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO backing JalnovanToyDao. The shared statements are compiled once and reused through acquire and
 * release.
 */
public final class JalnovanToyDao_Impl implements JalnovanToyDao {
    /**
     * Database that every statement is compiled against and that every transaction and query runs
     * on.
     */
    private final RoomDatabase __db;
    /**
     * Upsert adapter. The statement is INSERT OR REPLACE and code is the table's primary key, so
     * inserting an item whose code already exists overwrites that row instead of adding a second
     * one.
     */
    private final EntityInsertionAdapter __insertionAdapterOfJalnovanToyItemData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCreatedDate;

    public JalnovanToyDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfJalnovanToyItemData = new EntityInsertionAdapter<JalnovanToyItemData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `jalnovan_toys`(`code`,`name`,`image`,`imageExtension`,`created_date`,`group`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JalnovanToyItemData value) {
                // Placeholders 1 to 6 follow the column list in the query, so the getter order
                // here must match it. Any null field is bound as SQL NULL, but the table declares
                // code NOT NULL, so a null code makes the insert fail.
                if (value.getCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // The folder value goes into the image column, and further down the time goes into
                // created_date as an INTEGER.
                if (value.getFolder() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFolder());
                }
                if (value.getExtension() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExtension());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTime().longValue());
                }
                if (value.getGroup() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGroup());
                }
            }
        };
        this.__preparedStmtOfUpdateCreatedDate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE jalnovan_toys SET created_date=? WHERE code = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM jalnovan_toys";
            }
        };
    }

    @Override
    public void insert(JalnovanToyItemData toy) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfJalnovanToyItemData.insert(toy);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, so the next call can reuse the compiled DELETE.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<JalnovanToyItemData> getAll() {
        Long _tmpCreatedDate;
        // Returns the newest rows first by created_date, capped at 36. SQLite sorts NULL lowest,
        // so under DESC the undated rows come last and are the first dropped once the table holds
        // more than 36.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM jalnovan_toys ORDER BY created_date DESC LIMIT 36", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // raises an exception if a column is missing from the result.
            int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfImageExtension = _cursor.getColumnIndexOrThrow("imageExtension");
            int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
            int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("group");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            List<JalnovanToyItemData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpCode = _cursor.getString(_cursorIndexOfCode);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpImage = _cursor.getString(_cursorIndexOfImage);
                String _tmpImageExtension = _cursor.getString(_cursorIndexOfImageExtension);
                // getLong would read NULL as 0, so this check keeps a missing date as null instead
                // of turning it into 0.
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedDate));
                }
                _result.add(new JalnovanToyItemData(_tmpCode, _tmpName, _tmpImage, _tmpImageExtension, _tmpCreatedDate, _cursor.getString(_cursorIndexOfGroup)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
