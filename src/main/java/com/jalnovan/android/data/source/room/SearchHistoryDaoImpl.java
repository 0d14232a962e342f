package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.k.a.f;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.i;
import androidx.room.j;

import com.jalnovan.android.data.model.entity.SearchHistory;

import io.reactivex.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl extends SearchDao {
    private final androidx.room.f database;

    private final c_2<SearchHistory> searchHistoryInsertionAdapter;

    private final b_2<SearchHistory> searchHistoryDeletionAdapter;

    private final j clearSearchHistoryStatement;

    private final j trimSearchHistoryStatement;

    public SearchHistoryDaoImpl(androidx.room.f database) {
        this.database = database;
        this.searchHistoryInsertionAdapter = new c_2<SearchHistory>(database) {
            @Override
            public String a() {
                // nullif(?, 0) turns an id of 0 into NULL before it reaches the table. Any other
                // id is written as given: for example, 7 is stored as 7 and, through OR REPLACE,
                // overwrites an existing row with that id.
                return "INSERT OR REPLACE INTO `search_histories`(`id`,`query`,`type`,`updated_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void a(f stmt, SearchHistory value) {
                // id, type and updated_time have no null branch; only query does.
                stmt.a(1, value.getId());
                if (value.getQuery() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getQuery());
                }
                stmt.a(3, value.getType());
                stmt.a(4, value.getUpdatedTime());
            }
        };
        this.searchHistoryDeletionAdapter = new b_2<SearchHistory>(database) {
            @Override
            public String a() {
                // Rows are matched on id alone, so the query, type and updated_time of the passed
                // entity are ignored.
                return "DELETE FROM `search_histories` WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, SearchHistory value) {
                stmt.a(1, value.getId());
            }
        };
        this.clearSearchHistoryStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM search_histories";
                return query;
            }
        };
        this.trimSearchHistoryStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM search_histories WHERE id NOT IN (SELECT id FROM search_histories ORDER BY updated_time DESC LIMIT ?)";
                return query;
            }
        };
    }

    @Override
    public void insertSearchHistory(SearchHistory searchHistory) {
        this.database.f();
        try {
            this.searchHistoryInsertionAdapter.a(searchHistory);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deleteSearchHistory(SearchHistory searchHistory) {
        this.database.f();
        try {
            this.searchHistoryDeletionAdapter.a(searchHistory);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void clearSearchHistory() {
        f stmt = this.clearSearchHistoryStatement.c();
        this.database.f();
        try {
            stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            this.clearSearchHistoryStatement.a(stmt);
        }
    }

    @Override
    public j_2<List<SearchHistory>> getRecentSearches(int limit) {
        // Results are ordered newest first by updated_time. The limit is bound once here, so every
        // call() uses the same value. In SQLite, a LIMIT of 0 returns no rows and a negative LIMIT
        // means no upper bound.
        final  i _statement = i.a("SELECT * FROM search_histories ORDER BY updated_time DESC LIMIT ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, limit);
        return j_2.a(new Callable<List<SearchHistory>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<SearchHistory> call() throws Exception {
                // The cursor is closed in finally on every path, so a failed column lookup does
                // not leave it open.
                Cursor _cursor = database.a(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("query");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_time");
                    List<SearchHistory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  SearchHistory _item;
                        final  int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final  String _tmpQuery;
                        _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                        final  int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final  long _tmpUpdatedTime;
                        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                        _item = new SearchHistory(_tmpId, _tmpQuery, _tmpType, _tmpUpdatedTime);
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
