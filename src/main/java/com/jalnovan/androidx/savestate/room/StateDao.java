/*
 * Data access for the `states` table through the RoomDatabase it is given. Writes reuse statements
 * built once in the constructor: an insert adapter and two shared delete statements, each run
 * inside a transaction and then released. getById takes a pooled query, reads at most one row into
 * a BundleEntity, and returns null when no row matches.
 */
package com.jalnovan.androidx.savestate.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class StateDao implements BundleDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<BundleEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public StateDao(RoomDatabase database) {
        this.database = database;
        // Because the query is INSERT OR REPLACE, inserting an id that already exists replaces
        // that row instead of failing on the primary key.
        this.insertionAdapter = new EntityInsertionAdapter<BundleEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `states`(`id`,`state`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BundleEntity value) {
                // Parameters are numbered from 1: 1 is id and 2 is state; a null value is bound as
                // SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getState() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getState());
                }
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM states WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM states";
                return _query;
            }
        };
    }

    @Override
    public long insert(BundleEntity state) {
        long _result;
        // endTransaction sits in finally so it runs even when the insert throws, while
        // setTransactionSuccessful is reached only after a successful insert.
        database.beginTransaction();
        try {
            _result = insertionAdapter.insertAndReturnId(state);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return (_result);
    }

    @Override
    public int deleteById(String id) {
        // The shared statement is compiled once and reused, so it must be released after each use
        // before a later call can acquire it.
        SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        database.beginTransaction();
        int _result;
        try {
            // A null id turns the query into id = NULL, which matches no row in SQL, so nothing is
            // deleted and 0 is returned.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
            // The number of rows removed: 1 when the id exists, 0 when it doesn't.
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is handed back after endTransaction, even when the delete fails.
            deleteByIdStatement.release(_stmt);
        }
        return (_result);
    }

    @Override
    public int deleteAll() {
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        int _result;
        try {
            // Returns how many rows were removed; an empty table gives 0.
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
        return (_result);
    }

    @Override
    public BundleEntity getById(String id) {
        final String _sql = "SELECT * FROM states WHERE id = ? LIMIT 1";
        // A pooled query sized for one argument, released in the finally block together with the
        // cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Indices are looked up by name, so they don't depend on the column order of SELECT *.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final BundleEntity _result;
            // LIMIT 1 and the primary key allow at most one row; when moveToFirst finds none, the
            // result is null.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                _result = new BundleEntity(_tmpId,_tmpState);
            }  else  {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
