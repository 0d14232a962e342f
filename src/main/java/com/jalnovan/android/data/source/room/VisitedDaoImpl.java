package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.k.a.f;
import androidx.room.c_2;
import androidx.room.i;
import androidx.room.j;

import com.jalnovan.android.data.model.entity.VisitedEntity;

import java.util.ArrayList;
import java.util.List;

public final class VisitedDaoImpl extends VisitedDao {
    private final androidx.room.f database;

    private final c_2<VisitedEntity> visitedInsertionAdapter;

    private final j clearVisitedStatement;

    public VisitedDaoImpl(androidx.room.f database) {
        this.database = database;
        this.visitedInsertionAdapter = new c_2<VisitedEntity>(database) {
            @Override
            public String a() {
                // With OR IGNORE, inserting a topicId that clashes with an existing row on a
                // unique or primary key constraint keeps the existing row and adds nothing. Repeat
                // visits leave a single row.
                return "INSERT OR IGNORE INTO `visited`(`topicId`) VALUES (?)";
            }

            @Override
            public void a(f stmt, VisitedEntity value) {
                if (value.getTopicId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getTopicId());
                }
            }
        };
        this.clearVisitedStatement = new j(database) {
            @Override
            public String a() {
                String query = "DELETE FROM visited";
                return query;
            }
        };
    }

    @Override
    public void insert(VisitedEntity visited) {
        this.database.f();
        try {
            this.visitedInsertionAdapter.a(visited);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deleteAll() {
        f stmt = this.clearVisitedStatement.c();
        this.database.f();
        try {
            stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            this.clearVisitedStatement.a(stmt);
        }
    }

    /**
     * The query runs on the calling thread and returns a plain list. Unlike the deferred callables
     * in the other DAOs, the statement is released in finally right after the cursor closes, not
     * at garbage collection.
     */
    @Override
    public List<VisitedEntity> findAll() {
        final  String _sql = "SELECT * FROM visited";
        final  i _statement = i.a(_sql, 0);
        Cursor _cursor = this.database.a(_statement);
        try {
            int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
            // An empty table gives an empty list, never null.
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
            _statement.a();
        }
    }
}
