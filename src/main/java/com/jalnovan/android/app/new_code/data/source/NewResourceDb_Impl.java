/*
 * Room database implementation holding one table of search history rows. createOpenHelper wraps a
 * schema delegate in a RoomOpenHelper. That delegate creates the table and its unique index,
 * stores the identity hash, checks the schema after migrations and forwards create and open events
 * to registered callbacks. clearAllTables empties the table and then compacts the file.
 * searchApiNodeDao hands out a single DAO instance, built lazily on first use.
 */
package com.jalnovan.android.app.new_code.data.source;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class NewResourceDb_Impl extends NewResourceDb {
  /**
   * Volatile so a DAO published by one thread is seen fully built by others in the unsynchronized
   * first check of searchApiNodeDao().
   */
  private volatile SearchApiNodeDao searchApiNodeDao;

  /**
   * The returned helper opens the file lazily; RoomOpenHelper runs createAllTables,
   * validateMigration and onOpen as the database is created, upgraded or opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 21; the first hash passed below must equal the one written into
    // room_master_table, or the identity check fails on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every text column uses NOCASE, so equality tests and the unique index treat ASCII
        // letters case-insensitively. Every column is NOT NULL, so each model field must be
        // non-null when inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_api_node_histories` (`search_api_node_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL COLLATE NOCASE, `ref_id` TEXT NOT NULL COLLATE NOCASE, `title` TEXT NOT NULL COLLATE NOCASE, `type` TEXT NOT NULL COLLATE NOCASE, `avatar` TEXT NOT NULL COLLATE NOCASE, `type_th` TEXT NOT NULL COLLATE NOCASE, `slug` TEXT NOT NULL COLLATE NOCASE, `url` TEXT NOT NULL COLLATE NOCASE, `updated_time` INTEGER NOT NULL)");
        // Unique across every column except the key and updated_time, so saving the same entry
        // again replaces its row.
        _db.execSQL("CREATE UNIQUE INDEX `index_search_api_node_histories_query_type` ON `search_api_node_histories` (`id`, `ref_id`, `title`, `type`, `avatar`, `type_th`, `slug`, `url`)");
        // The master table holds a single row with key 42, replaced on each create, where
        // RoomOpenHelper looks for the stored identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4e32c55ae25a3851e466dec2edca796c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the history table is dropped; room_master_table is left for the helper to rewrite.
        _db.execSQL("DROP TABLE IF EXISTS `search_api_node_histories`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the check before iterating.
        if (NewResourceDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewResourceDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewResourceDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, so the tracker and the
        // user callbacks see an open database.
        NewResourceDb_Impl.this.mDatabase = _db;
        NewResourceDb_Impl.this.internalInitInvalidationTracker(_db);
        if (NewResourceDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewResourceDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewResourceDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column is described by name, SQL type, NOT NULL flag and position in the primary
        // key (1 for the key column, 0 for the rest).
        final HashMap<String, TableInfo.Column> _columnsSearchApiNodeHistories = new HashMap<String, TableInfo.Column>(10);
        _columnsSearchApiNodeHistories.put("search_api_node_id", new TableInfo.Column("search_api_node_id", "INTEGER", true, 1));
        _columnsSearchApiNodeHistories.put("id", new TableInfo.Column("id", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("ref_id", new TableInfo.Column("ref_id", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("type_th", new TableInfo.Column("type_th", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("slug", new TableInfo.Column("slug", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsSearchApiNodeHistories.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchApiNodeHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchApiNodeHistories = new HashSet<TableInfo.Index>(1);
        _indicesSearchApiNodeHistories.add(new TableInfo.Index("index_search_api_node_histories_query_type", true, Arrays.asList("id", "ref_id", "title", "type", "avatar", "type_th", "slug", "url")));
        final TableInfo _infoSearchApiNodeHistories = new TableInfo("search_api_node_histories", _columnsSearchApiNodeHistories, _foreignKeysSearchApiNodeHistories, _indicesSearchApiNodeHistories);
        // Reads the actual table layout from SQLite and compares it with the expected layout; any
        // difference in columns, foreign keys or indices throws with both layouts in the message.
        final TableInfo _existingSearchApiNodeHistories = TableInfo.read(_db, "search_api_node_histories");
        if (!_infoSearchApiNodeHistories.equals(_existingSearchApiNodeHistories)) {
          throw new IllegalStateException("Migration didn't properly handle search_api_node_histories(com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel).\n"
                  + " Expected:\n" + _infoSearchApiNodeHistories + "\n"
                  + " Found:\n" + _existingSearchApiNodeHistories);
        }
      }
    }, "4e32c55ae25a3851e466dec2edca796c", "cd54284009476c69e814297fbf9ddfe2");
    // The file name comes from the Room configuration, and the RoomOpenHelper becomes the SQLite
    // callback that receives create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; endTransaction in finally rolls it back if the delete
      // threw.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_api_node_histories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the deletions into the main file first. VACUUM is skipped
      // while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of search_api_node_histories are notified after writes to that table.
    return new InvalidationTracker(this, "search_api_node_histories");
  }

  @Override
  public SearchApiNodeDao searchApiNodeDao() {
    // Double-checked locking means only the first callers take the lock, and the second null test
    // stops two racing threads from each building a DAO.
    if (searchApiNodeDao != null) {
      return searchApiNodeDao;
    } else {
      synchronized(this) {
        if(searchApiNodeDao == null) {
          searchApiNodeDao = new SearchApiNodeDao_Impl(this);
        }
        return searchApiNodeDao;
      }
    }
  }
}
