/*
 * Prepares the statements used on the new_search_histories table: an upsert of a history entry, a
 * delete by id, a delete of every row, and a trim that keeps only the newest entries. All of them
 * are built against the database handle passed to the constructor.
 */
package com.jalnovan.android.data.source.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.data.model.entity.NewSearchHistoryModel;

@SuppressWarnings("unchecked")
public final class SearchHistoryDao extends NewSearchDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter searchInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter searchDeletionAdapter;

  private final SharedSQLiteStatement clearSearchStatement;

  private final SharedSQLiteStatement trimSearchStatement;

  public SearchHistoryDao(RoomDatabase database) {
    this.database = database;
    this.searchInsertionAdapter = new EntityInsertionAdapter<NewSearchHistoryModel>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so a model with id 0 is never stored
        // with the literal id 0. Any other id is written as given, and OR REPLACE overwrites a row
        // it conflicts with.
        return "INSERT OR REPLACE INTO `new_search_histories`(`id`,`query`,`type`,`image`,`updated_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewSearchHistoryModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
        stmt.bindLong(3, value.getType());
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        // updated_time is what the trim statement orders by, so it decides which entries count as
        // newest.
        stmt.bindLong(5, value.getUpdatedTime());
      }
    };
    this.searchDeletionAdapter = new EntityDeletionOrUpdateAdapter<NewSearchHistoryModel>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `new_search_histories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewSearchHistoryModel value) {
        // Only the id is bound. The other fields of the passed model do not affect which row is
        // deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.clearSearchStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM new_search_histories";
      }
    };
    this.trimSearchStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps the rows with the latest updated_time, up to the bound limit, and deletes the
        // rest. For example, a limit of 10 on 15 rows deletes the 5 oldest. A limit of 0 deletes
        // every row.
        final String _query = "DELETE FROM new_search_histories WHERE id NOT IN (SELECT id FROM new_search_histories ORDER BY updated_time DESC LIMIT ?)";
        return _query;
      }
    };
  }
}
