/*
 * Keeps two tables, tags and tag_directories. Each is written through an INSERT OR REPLACE adapter
 * and emptied by its own shared DELETE statement. A tag's groupId list is turned into one text
 * column by TagConverter on write and rebuilt from that text on read. Reads come back as deferred
 * Maybe values: the tags for one roomId, or every tag directory. The two tables are written and
 * cleared independently, and no method here touches both.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalnovan.android.data.model.entity.TagDirectory;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.data.model.util.TagConverter;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagDaoImpl implements TagDao {
    private final androidx.room.RoomDatabase database;

    private final EntityInsertionAdapter<TagEntity> tagInsertionAdapter;

    private final EntityInsertionAdapter<TagDirectory> tagDirectoryInsertionAdapter;

    /**
     * The two clear statements are separate: clear() empties only tags, and clearTagDirectories()
     * empties only tag_directories.
     */
    private final SharedSQLiteStatement clearTagsStatement;

    private final SharedSQLiteStatement clearTagDirectoriesStatement;

    public TagDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // Seven parameters are bound by position in the INSERT's column order. The five string
        // getters become SQL NULL when they return null, and a clash on a unique key replaces the
        // old tag row.
        this.tagInsertionAdapter = new EntityInsertionAdapter<TagEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tags`(`tagId`,`tagName`,`roomId`,`parent`,`displayName`,`groupId`,`groupSize`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TagEntity value) {
                if (value.getTagId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTagId());
                }
                if (value.getTagName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTagName());
                }
                if (value.getRoomId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRoomId());
                }
                if (value.getParent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getParent());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisplayName());
                }
                // GroupId is not stored as a list. TagConverter.fromList turns it into one string,
                // and a null result is stored as NULL in the groupId column.
                final  String _tmp;
                _tmp = TagConverter.fromList(value.getGroupId());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                // GroupSize is bound with bindLong and has no null branch, so it always gets a
                // number. It is written as given, not computed from the groupId list.
                stmt.bindLong(7, value.getGroupSize());
            }
        };
        // Two string columns, tag_id and tag_name, are each bound as NULL when their getter
        // returns null.
        this.tagDirectoryInsertionAdapter = new EntityInsertionAdapter<TagDirectory>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tag_directories`(`tag_id`,`tag_name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TagDirectory value) {
                if (value.getTagId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTagId());
                }
                if (value.getTagName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTagName());
                }
            }
        };
        this.clearTagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM tags";
                return query;
            }
        };
        this.clearTagDirectoriesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM tag_directories";
                return query;
            }
        };
    }

    /**
     * All tags share a single beginTransaction()/endTransaction() pair. setTransactionSuccessful() runs only if every entity was written without
     * throwing, and endTransaction() still runs after a failure part-way through.
     */
    @Override
    public void insertAll(List<TagEntity> tags) {
        this.database.beginTransaction();
        try {
            this.tagInsertionAdapter.insert(tags);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes one directory row in its own transaction, replacing any row that clashes on a unique
     * key.
     */
    @Override
    public void insertTagDirectory(TagDirectory tagDirectory) {
        this.database.beginTransaction();
        try {
            this.tagDirectoryInsertionAdapter.insert(tagDirectory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is taken before f() and passed back to a(stmt) after endTransaction() in finally, on
        // every path.
        SupportSQLiteStatement stmt = this.clearTagsStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearTagsStatement.release(stmt);
        }
    }

    /**
     * Works like clear() but on tag_directories: the statement is acquired first, executed inside
     * a transaction, and released in finally after endTransaction().
     */
    @Override
    public void clearTagDirectories() {
        SupportSQLiteStatement stmt = this.clearTagDirectoriesStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearTagDirectoriesStatement.release(stmt);
        }
    }

    /**
     * RoomId is bound when this method is called, and each subscription reruns the query with that
     * binding. A null roomId binds NULL, and roomId=NULL is never true in SQL, so the Maybe then
     * emits an empty list.
     */
    @Override
    public Maybe<List<TagEntity>> getTagsByRoom(String roomId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags WHERE roomId=?", 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        // call() returns a non-null list, so the Maybe emits a list or an error and never
        // completes empty. A room with no tags gives an empty list.
        return Maybe.fromCallable(new Callable<List<TagEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TagEntity> call() throws Exception {
                Cursor _cursor = database.query(_statement);
                try {
                    int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
                    int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("tagName");
                    int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
                    int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
                    int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
                    int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
                    int _cursorIndexOfGroupSize = _cursor.getColumnIndexOrThrow("groupSize");
                    List<TagEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  TagEntity _item;
                        final  String _tmpTagId;
                        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                        final  String _tmpTagName;
                        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        final  String _tmpRoomId;
                        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
                        final  String _tmpParent;
                        _tmpParent = _cursor.getString(_cursorIndexOfParent);
                        final  String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        // The raw groupId text, which may be null, is handed to
                        // TagConverter.toList to rebuild the list.
                        final  List<String> _tmpGroupId;
                        final  String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfGroupId);
                        _tmpGroupId = TagConverter.toList(_tmp);
                        final  int _tmpGroupSize;
                        _tmpGroupSize = _cursor.getInt(_cursorIndexOfGroupSize);
                        // Constructor arguments follow the insert's column order, so groupSize
                        // comes from its own column, not from the size of the rebuilt list.
                        _item = new TagEntity(_tmpTagId, _tmpTagName, _tmpRoomId, _tmpParent, _tmpDisplayName, _tmpGroupId, _tmpGroupSize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reads every row of tag_directories with no filter and no ORDER BY, so the list comes back in
     * whatever order SQLite returns.
     */
    @Override
    public Maybe<List<TagDirectory>> getTagDirectories() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tag_directories", 0);
        return Maybe.fromCallable(new Callable<List<TagDirectory>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TagDirectory> call() throws Exception {
                Cursor _cursor = database.query(_statement);
                try {
                    // These columns are snake_case (tag_id, tag_name), unlike the camelCase
                    // columns of tags, and must match the names used by the directory insert.
                    int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tag_id");
                    int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("tag_name");
                    List<TagDirectory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final  TagDirectory _item;
                        final  String _tmpTagId;
                        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                        final  String _tmpTagName;
                        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        _item = new TagDirectory(_tmpTagId, _tmpTagName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, while the query object stays held until
                    // the callable's finalize runs.
                    _cursor.close();
                }
            }
        });
    }
}
