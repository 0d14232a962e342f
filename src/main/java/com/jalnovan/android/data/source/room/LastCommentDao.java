/*
 * Stores the last comment position for a topic in the last_comment table. addLastComment upserts a
 * row keyed by id inside a transaction. getLastComment looks up the row whose id column equals the
 * given number and emits it through a Single. When no such row exists, the Single fails with
 * EmptyResultSetException instead of completing empty.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.data.model.entity.LastCommentEntity;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LastCommentDao implements CommentDao {
    private final RoomDatabase database;

    /**
     * OR REPLACE means a row with an existing id is replaced whole, so all five columns take the
     * new entity's values, including any nulls.
     */
    private final EntityInsertionAdapter insertionAdapter;

    public LastCommentDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LastCommentEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `last_comment`(`id`,`topic_id`,`comment_no`,`comment_id`,`time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastCommentEntity value) {
                // Bind order matches the column list: 1 id, 2 topic_id, 3 comment_no, 4
                // comment_id, 5 time. id is a primitive and is always bound, while the four
                // strings become NULL when absent.
                stmt.bindLong(1, value.getId());
                if (value.getTopicId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTopicId());
                }
                if (value.getCommentNo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCommentNo());
                }
                if (value.getCommentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCommentId());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTime());
                }
            }
        };
    }

    @Override
    public void addLastComment(LastCommentEntity lastComment) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(lastComment);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public Single<LastCommentEntity> getLastComment(int topicId) {
        final String query = "SELECT * FROM last_comment WHERE id = ?";
        // One placeholder. It is bound right away, so every subscription uses the topicId given to
        // this call.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);

        // The argument is matched against the id column, not topic_id, so a row is found only if
        // it was saved with id equal to this number.
        statement.bindLong(1, topicId);

        return Single.fromCallable(new Callable<LastCommentEntity>() {
            @Override
            public LastCommentEntity call() throws Exception {
                return readLastComment();
            }

            private LastCommentEntity readLastComment() throws Exception {
                final Cursor cursor = database.query(statement);
                try {
                    final int idIndex = cursor.getColumnIndexOrThrow("id");
                    final int topicIdIndex = cursor.getColumnIndexOrThrow("topic_id");
                    final int commentNoIndex = cursor.getColumnIndexOrThrow("comment_no");
                    final int commentIdIndex = cursor.getColumnIndexOrThrow("comment_id");
                    final int timeIndex = cursor.getColumnIndexOrThrow("time");
                    final LastCommentEntity result;
                    // Only the first row is used. A missing row leaves result null.
                    if (cursor.moveToFirst()) {
                        final int tmpId;
                        tmpId = cursor.getInt(idIndex);
                        final String tmpTopicId;
                        tmpTopicId = cursor.getString(topicIdIndex);
                        final String tmpCommentNo;
                        tmpCommentNo = cursor.getString(commentNoIndex);
                        final String tmpCommentId;
                        tmpCommentId = cursor.getString(commentIdIndex);
                        final String tmpTime;
                        tmpTime = cursor.getString(timeIndex);
                        result = new LastCommentEntity(tmpId, tmpTopicId, tmpCommentNo, tmpCommentId, tmpTime);
                    } else {
                        result = null;
                    }
                    // A Single cannot emit null, so a missing row becomes an
                    // EmptyResultSetException error whose message includes the SQL text. Callers
                    // that expect no row must handle this error.
                    if(result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when this callable is finalized, so each
                // subscription reruns the same prepared query.
                statement.release();
            }
        });
    }
}
