/*
 * Opens, creates and checks the SQLite file that holds the jalnovan_toys table, and hands out the
 * single DAO bound to it. createOpenHelper wires a RoomOpenHelper delegate at schema version 1.
 * Its hooks create or drop the table, forward create and open events to registered callbacks, and
 * compare the live table layout against the expected one. clearAllTables empties the table off the
 * main thread, and the invalidation tracker watches only jalnovan_toys.
 */
package com.jalnovan.android.app.ui.pantiptoy.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for the jalnovan_toys table. DAO access goes through jalnovanToyDao(), and open,
 * create and validation are handled by the helper built below.
 */
public final class JalnovanToyDb_Impl extends JalnovanToyDb {
    /**
     * Cached DAO. It is volatile so that the unlocked read in jalnovanToyDao sees an instance
     * fully built by another thread.
     */
    private volatile JalnovanToyDao _jalnovanToyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // code is the TEXT primary key and the only NOT NULL column. IF NOT EXISTS lets
                // these statements run on a file that already has the tables without an error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnovan_toys` (`code` TEXT NOT NULL, `name` TEXT, `image` TEXT, `imageExtension` TEXT, `created_date` INTEGER, `group` TEXT, PRIMARY KEY(`code`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash string that is passed to RoomOpenHelper below.
                // INSERT OR REPLACE on the fixed id keeps a single row even if this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"683ea92d968824ce62c2b3a64811ca51\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `jalnovan_toys`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // A null callback list means none were registered. Otherwise each callback's
                // onCreate runs in registration order.
                if (JalnovanToyDb_Impl.this.mCallbacks != null) {
                    int _size = JalnovanToyDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) JalnovanToyDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored first, then the invalidation tracker is set up on
                // it, and only after that are the callbacks notified.
                JalnovanToyDb_Impl.this.mDatabase = _db;
                JalnovanToyDb_Impl.this.internalInitInvalidationTracker(_db);
                if (JalnovanToyDb_Impl.this.mCallbacks != null) {
                    int _size = JalnovanToyDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) JalnovanToyDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected layout: code is the only non-null column and sits at primary-key
                // position 1, the other columns are nullable with position 0, and there are no
                // foreign keys or indices.
                HashMap<String, TableInfo.Column> _columnsJalnovanToys = new HashMap(6);
                _columnsJalnovanToys.put("code", new TableInfo.Column("code", "TEXT", true, 1));
                _columnsJalnovanToys.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsJalnovanToys.put("image", new TableInfo.Column("image", "TEXT", false, 0));
                _columnsJalnovanToys.put("imageExtension", new TableInfo.Column("imageExtension", "TEXT", false, 0));
                _columnsJalnovanToys.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0));
                _columnsJalnovanToys.put("group", new TableInfo.Column("group", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysJalnovanToys = new HashSet(0);
                HashSet<TableInfo.Index> _indicesJalnovanToys = new HashSet(0);
                TableInfo _infoJalnovanToys = new TableInfo("jalnovan_toys", _columnsJalnovanToys, _foreignKeysJalnovanToys, _indicesJalnovanToys);
                TableInfo _existingJalnovanToys = TableInfo.read(_db, "jalnovan_toys");
                // Any difference from the table read from disk, such as a changed type or
                // nullability, throws IllegalStateException with both layouts in the message.
                if (!_infoJalnovanToys.equals(_existingJalnovanToys)) {
                    throw new IllegalStateException("Migration didn't properly handle jalnovan_toys(com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData).\n Expected:\n" + _infoJalnovanToys + "\n" + " Found:\n" + _existingJalnovanToys);
                }
            }
        }, "683ea92d968824ce62c2b3a64811ca51", "dae91c3d650c4cc783301bd380ee48f0")).build());
        return _helper;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `jalnovan_toys`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint runs and its cursor is closed.
            // VACUUM follows only when no transaction is still open, because SQLite rejects VACUUM
            // inside one, for example when the caller began an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only jalnovan_toys is observed for changes.
        return new InvalidationTracker(this, new String[]{"jalnovan_toys"});
    }

    @Override
    public JalnovanToyDao jalnovanToyDao() {
        // Double-checked creation. The fast path skips the lock once the DAO exists, and the
        // second check under the lock makes concurrent first calls build just one instance.
        if (this._jalnovanToyDao != null) {
            return this._jalnovanToyDao;
        }
        synchronized (this) {
            if (this._jalnovanToyDao == null) {
                this._jalnovanToyDao = new JalnovanToyDao_Impl(this);
            }
            return this._jalnovanToyDao;
        }
    }
}
