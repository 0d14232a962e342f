/*
 * Records visited topics as one-column rows in visited, holding the topic id text, and can empty
 * the table or return all of it. Inserts and the delete each run in their own transaction.
 * findAll() runs its query synchronously on the calling thread and returns a plain list.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalnovan.android.data.model.entity.VisitedEntity;

import java.util.ArrayList;
import java.util.List;

public final class VisitedDaoImpl extends VisitedDao {
    private final androidx.room.RoomDatabase database;

    private final EntityInsertionAdapter<VisitedEntity> visitedInsertionAdapter;

    private final SharedSQLiteStatement clearVisitedStatement;

    public VisitedDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE keeps the existing row when a new one would break a unique key. So if
        // topicId is unique, marking the same topic again leaves one row and raises no error.
        this.visitedInsertionAdapter = new EntityInsertionAdapter<VisitedEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `visited`(`topicId`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VisitedEntity value) {
                if (value.getTopicId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTopicId());
                }
            }
        };
        this.clearVisitedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM visited";
                return query;
            }
        };
    }

    /**
     * The insert runs in its own transaction. An ignored duplicate does not throw, so the
     * transaction still commits.
     */
    @Override
    public void insert(VisitedEntity visited) {
        this.database.beginTransaction();
        try {
            this.visitedInsertionAdapter.insert(visited);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement stmt = this.clearVisitedStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearVisitedStatement.release(stmt);
        }
    }

    /**
     * Blocks the caller until every row is read. An empty table gives an empty list, never null.
     */
    @Override
    public List<VisitedEntity> findAll() {
        final  String _sql = "SELECT * FROM visited";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
            List<VisitedEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final  VisitedEntity _item;
                final  String _tmpTopicId;
                _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                _item = new VisitedEntity(_tmpTopicId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is released here, right after the cursor closes, because nothing
            // uses it once this method returns.
            _statement.release();
        }
    }
}
