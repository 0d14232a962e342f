/*
 * Keeps search_histories rows, each holding a query text, a type and an updated_time. Single rows
 * are written with INSERT OR REPLACE and removed by id, and the whole table can be emptied.
 * getRecentSearches returns the newest rows first, capped by a limit the caller supplies, as a
 * deferred Maybe.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalnovan.android.data.model.entity.SearchHistory;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl extends SearchDao {
    private final androidx.room.RoomDatabase database;

    private final EntityInsertionAdapter<SearchHistory> searchHistoryInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<SearchHistory> searchHistoryDeletionAdapter;

    private final SharedSQLiteStatement clearSearchHistoryStatement;

    private final SharedSQLiteStatement trimSearchHistoryStatement;

    public SearchHistoryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id as it is, so the
        // literal value 0 is never written as an id. A nonzero id that matches an existing unique
        // key replaces that row.
        this.searchHistoryInsertionAdapter = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_histories`(`id`,`query`,`type`,`updated_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Id, type and updated_time are bound with bindLong and have no null check, so each
            // always gets a number. Only query can become SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.getId());
                if (value.getQuery() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQuery());
                }
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getUpdatedTime());
            }
        };
        // Rows are matched on id alone, so an entity with id 0 matches only a stored row whose id
        // is 0.
        this.searchHistoryDeletionAdapter = new EntityDeletionOrUpdateAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_histories` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.clearSearchHistoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM search_histories";
                return query;
            }
        };
        this.trimSearchHistoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM search_histories WHERE id NOT IN (SELECT id FROM search_histories ORDER BY updated_time DESC LIMIT ?)";
                return query;
            }
        };
    }

    @Override
    public void insertSearchHistory(SearchHistory searchHistory) {
        this.database.beginTransaction();
        try {
            this.searchHistoryInsertionAdapter.insert(searchHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row with the entity's id. If no row matches, nothing changes and no error is
     * raised.
     */
    @Override
    public void delete(SearchHistory searchHistory) {
        this.database.beginTransaction();
        try {
            this.searchHistoryDeletionAdapter.handle(searchHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empties search_histories inside one transaction. The acquired statement goes back after
     * endTransaction() on every path, including when the DELETE throws.
     */
    @Override
    public void deleteAll() {
        SupportSQLiteStatement stmt = this.clearSearchHistoryStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearSearchHistoryStatement.release(stmt);
        }
    }

    /**
     * The limit is bound now, when getRecentSearches is called, not at subscription time, and each
     * subscription reruns the query with that same binding. Example: with 8 rows and a limit of 5,
     * the Maybe emits the 5 rows with the largest updated_time, newest first. SQLite treats a
     * negative LIMIT as no limit, so every row would come back.
     */
    @Override
    public Maybe<List<SearchHistory>> getRecentSearches(int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_histories ORDER BY updated_time DESC LIMIT ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        // call() never returns null, so the Maybe always emits a list, possibly empty, or an
        // error. It never completes empty.
        return Maybe.fromCallable(new Callable<List<SearchHistory>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<SearchHistory> call() throws Exception {
                Cursor _cursor = database.query(_statement);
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
                        // Values go into the constructor in the column order id, query, type,
                        // updated_time, matching the insertion adapter.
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
