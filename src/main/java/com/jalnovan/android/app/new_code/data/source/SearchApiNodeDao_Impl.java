/*
 * Room DAO implementation for the search history table. The constructor compiles an insert adapter
 * and three reusable delete statements against the shared database. insert, clearAll, deleteOld
 * and deleteByRefId each run their statement inside a transaction and release the statement in
 * finally. getHistories binds its query immediately but runs it only when the returned Maybe is
 * subscribed, turning each row into a SearchApiNodeHistoryModel, newest first.
 */
package com.jalnovan.android.app.new_code.data.source;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchApiNodeDao_Impl extends SearchApiNodeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and is reused; every acquire() must be paired
   * with release(), or later callers get a freshly compiled copy.
   */
  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement deleteOldStatement;

  private final SharedSQLiteStatement deleteByRefStatement;

  public SearchApiNodeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SearchApiNodeHistoryModel>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key,
        // while a non-zero key overwrites that row. OR REPLACE also removes any row clashing on
        // the unique index. Saving the same entry again with key 0 and a newer updated_time
        // therefore deletes the old row and inserts one with a fresh key.
        return "INSERT OR REPLACE INTO `search_api_node_histories`(`search_api_node_id`,`id`,`ref_id`,`title`,`type`,`avatar`,`type_th`,`slug`,`url`,`updated_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchApiNodeHistoryModel value) {
        // Bind positions are 1-based and must follow the column order in createQuery.
        stmt.bindLong(1, value.getSearchApiNodeId());
        // A null field is bound as SQL NULL; the NOT NULL column has no default, so SQLite rejects
        // the insert with a constraint error instead of replacing.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getTypeTh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeTh());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlug());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        // updated_time is the sort key that deleteOld and getHistories use.
        stmt.bindLong(10, value.getUpdatedTime());
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM search_api_node_histories";
        return query;
      }
    };
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps rows whose id is among the newest `?` rows by updated_time. With remain=2 and
        // distinct ids at times 3, 2 and 1, the row at time 1 is deleted. If that row shared an id
        // with the newest row, it would survive. LIMIT 0 deletes every row, and a negative LIMIT
        // means no limit, so nothing is deleted.
        final String query = "DELETE FROM search_api_node_histories WHERE id NOT IN (SELECT id FROM search_api_node_histories ORDER BY updated_time DESC LIMIT ?)";
        return query;
      }
    };
    this.deleteByRefStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The ref_id column is NOCASE, so matching ignores ASCII case. A bound NULL never equals
        // anything, so it deletes no rows.
        final String query = "DELETE FROM search_api_node_histories WHERE ref_id = ?";
        return query;
      }
    };
  }

  @Override
  public void insert(SearchApiNodeHistoryModel api) {
    // Wrapping the single insert in a transaction lets the invalidation tracker notify observers
    // once the transaction commits.
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(api);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement stmt = this.clearAllStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearAllStatement.release(stmt);
    }
  }

  @Override
  public void deleteOld(int remain) {
    final SupportSQLiteStatement stmt = this.deleteOldStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.bindLong(1, remain);
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteOldStatement.release(stmt);
    }
  }

  @Override
  public void deleteByRefId(String id) {
    final SupportSQLiteStatement stmt = this.deleteByRefStatement.acquire();
    this.database.beginTransaction();
    try {
      if (id == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, id);
      }
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByRefStatement.release(stmt);
    }
  }

  @Override
  public Maybe<List<SearchApiNodeHistoryModel>> getHistories(int limit) {
    // The query is acquired and bound when getHistories is called, not at subscription. Each
    // subscription re-runs it against the current rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_api_node_histories ORDER BY updated_time DESC LIMIT ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return Maybe.fromCallable(new Callable<List<SearchApiNodeHistoryModel>>() {
      @Override
      public List<SearchApiNodeHistoryModel> call() throws Exception {
        final Cursor _cursor = SearchApiNodeDao_Impl.this.database.query(_statement);
        try {
          // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
          // throws if a column is absent from the result.
          final int _cursorIndexOfSearchApiNodeId = _cursor.getColumnIndexOrThrow("search_api_node_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("ref_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfTypeTh = _cursor.getColumnIndexOrThrow("type_th");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_time");
          // Sized to the row count. An empty table yields an empty list, so the Maybe emits []
          // rather than completing empty.
          final List<SearchApiNodeHistoryModel> _result = new ArrayList<SearchApiNodeHistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchApiNodeHistoryModel _item;
            final int _tmpSearchApiNodeId;
            _tmpSearchApiNodeId = _cursor.getInt(_cursorIndexOfSearchApiNodeId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpRefId;
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            final String _tmpTypeTh;
            _tmpTypeTh = _cursor.getString(_cursorIndexOfTypeTh);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            // Argument order must match the SearchApiNodeHistoryModel constructor; the key is read
            // with getInt and the time with getLong.
            _item = new SearchApiNodeHistoryModel(_tmpSearchApiNodeId,_tmpId,_tmpRefId,_tmpTitle,_tmpType,_tmpAvatar,_tmpTypeTh,_tmpSlug,_tmpUrl,_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, so it stays
        // bound while the Maybe can still be subscribed.
        _statement.release();
      }
    });
  }
}
