package com.jalnovan.androidx.savestate.room;

import android.database.Cursor;

import androidx.room.i;
import androidx.room.j;

@SuppressWarnings("unchecked")
public final class StateDao implements BundleDao {
    private final androidx.room.f database;

    private final androidx.room.c_2 insertionAdapter;

    private final j deleteByIdStatement;

    private final j deleteAllStatement;

    public StateDao(androidx.room.f database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.c_2<BundleEntity>(database) {
            @Override
            public String a() {
                // A row with an existing id is overwritten rather than rejected, so saving a state
                // again replaces the old one.
                return "INSERT OR REPLACE INTO `states`(`id`,`state`) VALUES (?,?)";
            }

            @Override
            public void a(androidx.k.a.f stmt, BundleEntity value) {
                // A null id or state is bound as NULL, and the table's NOT NULL columns cause such
                // a row to be rejected.
                if (value.getId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getId());
                }
                if (value.getState() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getState());
                }
            }
        };
        this.deleteByIdStatement = new j(database) {
            @Override
            public String a() {
                return "DELETE FROM states WHERE id = ?";
            }
        };
        this.deleteAllStatement = new j(database) {
            @Override
            public String a() {
                String _query = "DELETE FROM states";
                return _query;
            }
        };
    }

    @Override
    public long insert(BundleEntity state) {
        long _result;
        // g() sits in finally so it runs even when the insert throws, while i() is reached only
        // after a successful insert.
        database.f();
        try {
            _result = insertionAdapter.b(state);
            database.i();
        } finally {
            database.g();
        }
        return (_result);
    }

    @Override
    public int deleteById(String id) {
        androidx.k.a.f _stmt = deleteByIdStatement.c();
        database.f();
        int _result;
        try {
            // A null id is bound as NULL. Since `id = NULL` matches no row, the result is 0.
            if (id == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, id);
            }
            _result = _stmt.a();
            database.i();
        } finally {
            database.g();
            // The statement is handed back after g(), even when the delete fails.
            deleteByIdStatement.a(_stmt);
        }
        return (_result);
    }

    @Override
    public int deleteAll() {
        androidx.k.a.f _stmt = deleteAllStatement.c();
        database.f();
        int _result;
        try {
            _result = _stmt.a();
            database.i();
        } finally {
            database.g();
            deleteAllStatement.a(_stmt);
        }
        return (_result);
    }

    @Override
    public BundleEntity getById(String id) {
        // id is the primary key, so at most one row can match. The method returns null when none
        // does.
        final String _sql = "SELECT * FROM states WHERE id = ? LIMIT 1";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, id);
        }
        final Cursor _cursor = database.a(_statement);
        try {
            // getColumnIndexOrThrow throws if the table lacks the column, so the schema must keep
            // both names.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final BundleEntity _result;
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
            // The cursor is closed and the statement released even when a column lookup throws.
            _cursor.close();
            _statement.a();
        }
    }
}
