/*
 * Room database implementation for a single `states` table that maps a text id to a text state.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, opens, drops and validates the
 * schema, then passes it to the configured SQLite helper factory. onOpen stores the open database
 * in mDatabase and starts the invalidation tracker, which watches `states`. clearAllTables and the
 * lazily built StateDao both work through the open helper and the transaction methods of
 * RoomDatabase.
 */
package com.jalnovan.androidx.savestate.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class BundleDatabase_Impl extends BundleDatabase {
    /**
     * Volatile so that a DAO assigned inside the synchronized block in bundleDao() is seen by
     * threads taking the unlocked fast path.
     */
    private volatile BundleDao daoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 given to the delegate is the schema version of this database.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Both columns are NOT NULL and id is the primary key. These definitions must stay
                // in step with the expected columns built in validateMigration().
                db.execSQL("CREATE TABLE IF NOT EXISTS `states` (`id` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The string stored in row 42 is the same one passed to RoomOpenHelper below,
                // which compares the two when the database opens, so both must change together;
                // INSERT OR REPLACE keeps a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f124f7cbc66f3b5925c1447c5acdaef3\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only `states` is dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `states`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null, in which case no entries are called. The size is read once before
                // the loop.
                if (BundleDatabase_Impl.this.mCallbacks != null) {
                    int _size = BundleDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BundleDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The field is assigned before the invalidation tracker is set up and the callbacks are called.
                BundleDatabase_Impl.this.mDatabase = _db;
                BundleDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (BundleDatabase_Impl.this.mCallbacks != null) {
                    int _size = BundleDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BundleDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected shape of `states`: each Column takes a name, a type, a
                // not-null flag and a primary key position, so id is key column 1 and state, at 0,
                // is not in the key; no foreign keys or indices are expected.
                @SuppressWarnings("UnusedAssignment") final HashMap<String, TableInfo.Column> _columnsStates = new HashMap<String, TableInfo.Column>(2);
                _columnsStates.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsStates.put("state", new TableInfo.Column("state", "TEXT", true, 0));
                @SuppressWarnings("UnusedAssignment") final HashSet<TableInfo.ForeignKey> _foreignKeysStates = new HashSet<TableInfo.ForeignKey>(0);
                @SuppressWarnings("UnusedAssignment") final HashSet<TableInfo.Index> _indicesStates = new HashSet<TableInfo.Index>(0);
                @SuppressWarnings("UnusedAssignment") final TableInfo _existingStates = new TableInfo("states", _columnsStates, _foreignKeysStates, _indicesStates);
                // Reads the table as it exists on disk; any difference from the expected shape,
                // such as a nullable state column, throws with both shapes in the message.
                @SuppressWarnings("UnusedAssignment") final TableInfo _infoStates = TableInfo.read(_db, "states");
                if (!_existingStates.equals(_infoStates)) {
                    throw new IllegalStateException("Migration didn't properly handle states(com.jalnovan.androidx.savestate.room.BundleEntity).\n"
                            + " Expected:\n" + _existingStates + "\n"
                            + " Found:\n" + _infoStates);
                }
            }
        }, "f124f7cbc66f3b5925c1447c5acdaef3", "f3f35d4f4da4ccbbaaf5e93d7f5025c5");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only `states` is tracked, so observers hear about changes to that table alone.
        return new InvalidationTracker(this, "states");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `states`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether or not the delete succeeded; a full checkpoint writes pending WAL pages
            // back to the main file, and the cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BundleDao bundleDao() {
        // Double-checked locking: the first check skips the lock once the DAO exists, and the
        // second, inside the lock, keeps two threads from each building one.
        if (daoInstance != null) {
            return daoInstance;
        } else {
            synchronized(this) {
                if(daoInstance == null) {
                    daoInstance = new StateDao(this);
                }
                return daoInstance;
            }
        }
    }
}
