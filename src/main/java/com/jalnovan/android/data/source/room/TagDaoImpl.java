package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.k.a.f;
import androidx.room.c_2;
import androidx.room.i;
import androidx.room.j;

import com.jalnovan.android.data.model.entity.TagDirectory;
import com.jalnovan.android.data.model.entity.TagEntity;
import com.jalnovan.android.data.model.util.TagConverter;

import io.reactivex.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * tags uses camelCase column names, while tag_directories uses snake_case. For each table, the
 * names read in the getters must match the ones in its insert SQL.
 */
public final class TagDaoImpl implements TagDao {
    private final androidx.room.f database;

    private final c_2<TagEntity> tagInsertionAdapter;

    private final c_2<TagDirectory> tagDirectoryInsertionAdapter;

    private final j clearTagsStatement;

    private final j clearTagDirectoriesStatement;

    public TagDaoImpl(androidx.room.f database) {
        this.database = database;
        this.tagInsertionAdapter = new c_2<TagEntity>(database) {
            @Override
            public String a() {
                // With OR REPLACE, a row clashing on a unique or primary key constraint replaces
                // the old one. Bind positions 1 to 7 below follow this column list.
                return "INSERT OR REPLACE INTO `tags`(`tagId`,`tagName`,`roomId`,`parent`,`displayName`,`groupId`,`groupSize`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f stmt, TagEntity value) {
                if (value.getTagId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getTagId());
                }
                if (value.getTagName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getTagName());
                }
                if (value.getRoomId() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getRoomId());
                }
                if (value.getParent() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getParent());
                }
                if (value.getDisplayName() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getDisplayName());
                }
                final  String _tmp;
                // groupId is stored as the string TagConverter.fromList returns. That string, not
                // the list, is what gets null-checked before binding.
                _tmp = TagConverter.fromList(value.getGroupId());
                if (_tmp == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, _tmp);
                }
                // groupSize is written with no null branch.
                stmt.a(7, value.getGroupSize());
            }
        };
        this.tagDirectoryInsertionAdapter = new c_2<TagDirectory>(database) {
            @Override
            public String a() {
                // The same OR REPLACE rule applies here, over the two tag_directories columns.
                return "INSERT OR REPLACE INTO `tag_directories`(`tag_id`,`tag_name`) VALUES (?,?)";
            }

            @Override
            public void a(f stmt, TagDirectory value) {
                if (value.getTagId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getTagId());
                }
                if (value.getTagName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getTagName());
                }
            }
        };
        this.clearTagsStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM tags";
                return query;
            }
        };
        this.clearTagDirectoriesStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM tag_directories";
                return query;
            }
        };
    }

    /**
     * All tags share a single f()/g() pair. i() runs only if every entity was written without
     * throwing, and g() still runs after a failure part-way through.
     */
    @Override
    public void insertTags(List<TagEntity> tags) {
        this.database.f();
        try {
            this.tagInsertionAdapter.a(tags);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void insertTagDirectory(TagDirectory tagDirectory) {
        this.database.f();
        try {
            this.tagDirectoryInsertionAdapter.a(tagDirectory);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void clearTags() {
        // The statement is taken before f() and passed back to a(stmt) after g() in finally, on
        // every path.
        f stmt = this.clearTagsStatement.c();
        this.database.f();
        try {
            stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            this.clearTagsStatement.a(stmt);
        }
    }

    @Override
    public void clearTagDirectories() {
        f stmt = this.clearTagDirectoriesStatement.c();
        this.database.f();
        try {
            stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            this.clearTagDirectoriesStatement.a(stmt);
        }
    }

    @Override
    public j_2<List<TagEntity>> getTagsByRoom(String roomId) {
        // roomId is bound once, here. A null roomId produces roomId=NULL, which matches no row.
        // The result is then an empty list, not the tags whose roomId is null.
        final  i _statement = i.a("SELECT * FROM tags WHERE roomId=?", 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, roomId);
        }
        return j_2.a(new Callable<List<TagEntity>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<TagEntity> call() throws Exception {
                Cursor _cursor = database.a(_statement);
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
                        final  List<String> _tmpGroupId;
                        final  String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfGroupId);
                        // This mirrors the insert path: the stored string goes back through
                        // TagConverter.toList, including when the column is NULL.
                        _tmpGroupId = TagConverter.toList(_tmp);
                        final  int _tmpGroupSize;
                        _tmpGroupSize = _cursor.getInt(_cursorIndexOfGroupSize);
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

    @Override
    public j_2<List<TagDirectory>> getTagDirectories() {
        // There is no ORDER BY, so row order is not guaranteed.
        final  i _statement = i.a("SELECT * FROM tag_directories", 0);
        return j_2.a(new Callable<List<TagDirectory>>() {
            // The query is released once the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.a();
            }

            @Override
            public List<TagDirectory> call() throws Exception {
                Cursor _cursor = database.a(_statement);
                try {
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
                    _cursor.close();
                }
            }
        });
    }
}
