package com.jalnovan.androidx.savestate.room;

import androidx.room.h;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class BundleDatabase_Impl extends BundleDatabase {
    private volatile BundleDao daoInstance;

    @Override
    protected androidx.k.a.c_2 b(androidx.room.a_2 configuration) {
        // This hash must equal the identity_hash row inserted below; change both together with the
        // schema.
        h _openCallback = new h(configuration, new h.a_2(3) {
            @Override
            public void b(androidx.k.a.b_2 db) {
                // Both columns are NOT NULL and id is the primary key. These definitions must stay
                // in step with the expected columns built in e().
                db.c("CREATE TABLE IF NOT EXISTS `states` (`id` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, however often this
                // runs.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f124f7cbc66f3b5925c1447c5acdaef3\")");
            }

            @Override
            public void a(androidx.k.a.b_2 db) {
                // Only `states` is dropped; room_master_table is left in place.
                db.c("DROP TABLE IF EXISTS `states`");
            }

            @Override
            protected void d(androidx.k.a.b_2 _db) {
                // c may be null, in which case no entries are called. The size is read once before
                // the loop.
                if (BundleDatabase_Impl.this.c != null) {
                    int _size = BundleDatabase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((androidx.room.f.b_2) BundleDatabase_Impl.this.c.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void c(androidx.k.a.b_2 _db) {
                // The field is assigned before a(_db) and the entries in c are called.
                BundleDatabase_Impl.this.a = _db;
                BundleDatabase_Impl.this.a(_db);
                if (BundleDatabase_Impl.this.c != null) {
                    int _size = BundleDatabase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((androidx.room.f.b_2) BundleDatabase_Impl.this.c.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void e(androidx.k.a.b_2 _db) {
                @SuppressWarnings("UnusedAssignment") final HashMap<String, androidx.room.b.a_2.a_3> _columnsStates = new HashMap<String, androidx.room.b.a_2.a_3>(2);
                // These entries mirror the CREATE TABLE above. Changing one without the other
                // makes the comparison below fail.
                _columnsStates.put("id", new androidx.room.b.a_2.a_3("id", "TEXT", true, 1));
                _columnsStates.put("state", new androidx.room.b.a_2.a_3("state", "TEXT", true, 0));
                @SuppressWarnings("UnusedAssignment") final HashSet<androidx.room.b.a_2.b_2> _foreignKeysStates = new HashSet<androidx.room.b.a_2.b_2>(0);
                @SuppressWarnings("UnusedAssignment") final HashSet<androidx.room.b.a_2.d_2> _indicesStates = new HashSet<androidx.room.b.a_2.d_2>(0);
                @SuppressWarnings("UnusedAssignment") final androidx.room.b.a_2 _existingStates = new androidx.room.b.a_2("states", _columnsStates, _foreignKeysStates, _indicesStates);
                @SuppressWarnings("UnusedAssignment") final androidx.room.b.a_2 _infoStates = androidx.room.b.a_2.a(_db, "states");
                // The message lists the expected and the found table, so a mismatch can be read
                // off directly.
                if (!_existingStates.equals(_infoStates)) {
                    throw new IllegalStateException("Migration didn't properly handle states(com.jalnovan.androidx.savestate.room.BundleEntity).\n"
                            + " Expected:\n" + _existingStates + "\n"
                            + " Found:\n" + _infoStates);
                }
            }
        }, "f124f7cbc66f3b5925c1447c5acdaef3", "f3f35d4f4da4ccbbaaf5e93d7f5025c5");
        final androidx.k.a.c_2.b_2 _sqliteConfig = androidx.k.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
        final androidx.k.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected androidx.room.d_2 c() {
        return new androidx.room.d_2(this, "states");
    }

    @Override
    public BundleDao getBundleDao() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance exists.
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
