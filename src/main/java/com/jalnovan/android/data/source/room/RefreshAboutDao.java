/*
 * Stores two unrelated kinds of small records: a per-page refresh flag in the refresh table and
 * named text descriptions in the abouts table. Each is upserted by its key in its own transaction.
 * getAbout looks up one description by name through a Maybe, which completes empty when the name
 * is absent.
 */
package com.jalnovan.android.data.source.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnovan.android.data.model.entity.AboutEntity;
import com.jalnovan.android.data.model.entity.RefreshEntity;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RefreshAboutDao implements MiscDao {
    private final RoomDatabase database;

    /**
     * Upsert keyed by page_name: saving a page again overwrites its earlier flag.
     */
    private final EntityInsertionAdapter refreshInsertionAdapter;

    private final EntityInsertionAdapter aboutInsertionAdapter;

    public RefreshAboutDao(RoomDatabase database) {
        this.database = database;
        this.refreshInsertionAdapter = new EntityInsertionAdapter<RefreshEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `refresh`(`page_name`,`isRefresh`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RefreshEntity value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as the integer 1 for true or 0
                // for false.
                _tmp = value.isRefresh() ? 1 : 0;
                stmt.bindLong(2, _tmp);
            }
        };
        this.aboutInsertionAdapter = new EntityInsertionAdapter<AboutEntity>(database) {
            @Override
            public String createQuery() {
                // desc is backquoted because DESC is an SQL keyword. Saving an existing aboutName
                // replaces its description.
                return "INSERT OR REPLACE INTO `abouts`(`aboutName`,`desc`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AboutEntity value) {
                if (value.getAboutName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAboutName());
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDesc());
                }
            }
        };
    }

    @Override
    public void addRefresh(RefreshEntity refresh) {
        database.beginTransaction();
        try {
            refreshInsertionAdapter.insert(refresh);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void addAbout(AboutEntity about) {
        database.beginTransaction();
        try {
            aboutInsertionAdapter.insert(about);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public Maybe<AboutEntity> getAbout(String about) {
        final String query = "SELECT * FROM abouts WHERE aboutName = ?";
        // One placeholder. It is bound below before the Maybe is built, so every subscription
        // reads the name given to this call.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);

        // A null name binds NULL, and "aboutName = NULL" is never true in SQL, so a null name
        // always gives an empty Maybe.
        if (about == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, about);
        }

        return Maybe.fromCallable(new Callable<AboutEntity>() {
            @Override
            public AboutEntity call() throws Exception {
                return readAbout();
            }

            private AboutEntity readAbout() throws Exception {
                final Cursor cursor = database.query(statement);
                try {
                    final int aboutNameIndex = cursor.getColumnIndexOrThrow("aboutName");
                    final int descIndex = cursor.getColumnIndexOrThrow("desc");
                    final AboutEntity result;
                    // Only the first row is read. With no match the callable returns null, which
                    // Maybe.fromCallable turns into an empty completion.
                    if (cursor.moveToFirst()) {
                        final String tmpAboutName;
                        tmpAboutName = cursor.getString(aboutNameIndex);
                        final String tmpDesc;
                        tmpDesc = cursor.getString(descIndex);
                        result = new AboutEntity(tmpAboutName, tmpDesc);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when this callable is finalized, so resubscribing
                // reruns the same prepared query.
                statement.release();
            }
        });
    }
}
