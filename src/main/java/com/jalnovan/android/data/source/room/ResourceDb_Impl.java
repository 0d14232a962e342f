/*
 * Declares the SQLite schema of thirteen app tables plus the room_master_table bookkeeping table,
 * and connects that schema to the Room persistence library. createOpenHelper builds an open helper
 * whose delegate creates, drops and checks these tables. On every open, the delegate stores the
 * database handle and starts the invalidation tracker. clearAllTables empties every app table in
 * one transaction and then compacts the file. The nine DAO getters each build their DAO on the
 * first call, passing this database, and return that same object on every later call.
 */
package com.jalnovan.android.data.source.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Database class whose schema is spelled out several times below: as CREATE statements in createAllTables, as
 * DROP statements in dropAllTables, as expected table descriptions in validateMigration, and as the
 * table-name list in createInvalidationTracker. A change to any table has to be made in all four, or
 * the check in validateMigration throws.
 */
public final class ResourceDb_Impl extends ResourceDb {

    /**
     * Holds the TagDao returned by tagDao(). All nine DAO fields are volatile so that the
     * unlocked first read in each getter never sees a half-built object.
     */
    private volatile TagDao roomDao;
    /**
     * Holds the RoomDao returned by roomDao().
     */
    private volatile RoomDao tagDao;
    /**
     * Holds the ClubDao returned by clubDao().
     */
    private volatile ClubDao clubDao;
    /**
     * Holds the CommentDao returned by commentDao().
     */
    private volatile CommentDao lastCommentDao;
    /**
     * Holds the MiscDao returned by miscDao().
     */
    private volatile MiscDao refreshDao;
    /**
     * Holds the CachedDao returned by cachedDao().
     */
    private volatile CachedDao aboutDao;
    /**
     * Holds the VisitedDao returned by visitedDao().
     */
    private volatile VisitedDao cachedDao;
    /**
     * Holds the SearchDao returned by searchDao().
     */
    private volatile SearchDao visitedDao;
    /**
     * Holds the NewSearchDao returned by newSearchDao().
     */
    private volatile NewSearchDao searchHistoryDao;

    /**
     * Builds the helper that owns the database file. A RoomOpenHelper wraps the delegate below,
     * which passes 19 as its version, together with two hash strings. That helper is placed in a
     * SupportSQLiteOpenHelper.Configuration along with the context and database name taken from
     * config. The factory in config then turns it into the real helper. The delegate's callbacks
     * run once that helper opens the database.
     */
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The first hash string passed after this callback is the same literal written into
        // room_master_table in createAllTables. Keep the two identical.
        androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(19) {
            // Creates every table and index, then records the hash in room_master_table. Tables
            // use IF NOT EXISTS, so a table that is already present keeps its old columns. Only
            // the check in validateMigration catches that.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Only room_id is NOT NULL here. All three name and description columns may hold
                // NULL, unlike the same columns in pinned_rooms. room_id is a TEXT primary key, so
                // a second row with the same room_id conflicts with the first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rooms` (`room_id` TEXT NOT NULL, `room_name_en` TEXT, `room_name_th` TEXT, `room_desc` TEXT, PRIMARY KEY(`room_id`))");
                // groupSize is the one NOT NULL INTEGER, so every tag row must carry a number. No
                // REFERENCES clause links roomId or parent to another table, so their values are
                // not checked against rooms or tags.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`tagId` TEXT NOT NULL, `tagName` TEXT NOT NULL, `roomId` TEXT, `parent` TEXT, `displayName` TEXT, `groupId` TEXT, `groupSize` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
                // tag_id and tag_name are both NOT NULL. This matches the two true flags given for
                // this table in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_directories` (`tag_id` TEXT NOT NULL, `tag_name` TEXT NOT NULL, PRIMARY KEY(`tag_id`))");
                // name is nullable here but NOT NULL in pinned_clubs. A clubs row with no name
                // cannot be copied into pinned_clubs as-is.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `clubs` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
                // id is declared INTEGER PRIMARY KEY without AUTOINCREMENT, so in SQLite it is the
                // rowid. An insert that leaves id out gets one more than the current largest id.
                // The id of a deleted top row can be handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `last_comment` (`id` INTEGER NOT NULL, `topic_id` TEXT NOT NULL, `comment_no` TEXT, `comment_id` TEXT, `time` TEXT, PRIMARY KEY(`id`))");
                // isRefresh is stored as a NOT NULL INTEGER. page_name is the key, so each page
                // has at most one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `refresh` (`page_name` TEXT NOT NULL, `isRefresh` INTEGER NOT NULL, PRIMARY KEY(`page_name`))");
                // desc is a SQL keyword, which is why it stays backquoted here and in any query
                // that names it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `abouts` (`aboutName` TEXT NOT NULL, `desc` TEXT NOT NULL, PRIMARY KEY(`aboutName`))");
                // The cached row is keyed by an INTEGER id that is the rowid. Its room, tag and
                // club columns are free TEXT that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cached` (`id` INTEGER NOT NULL, `room` TEXT, `tag` TEXT, `club` TEXT, PRIMARY KEY(`id`))");
                // visited has a single column, which is also the key. A topic is therefore either
                // present once or absent.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visited` (`topicId` TEXT NOT NULL, PRIMARY KEY(`topicId`))");
                // AUTOINCREMENT makes SQLite keep a counter in sqlite_sequence, so ids are never
                // reused, even after rows are deleted. COLLATE NOCASE makes comparisons on query
                // ignore ASCII letter case.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL COLLATE NOCASE, `type` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL)");
                // The unique index uses the NOCASE collation of query. With the same type, ('Foo',
                // 1) and ('foo', 1) count as duplicates, while ('foo', 1) and ('foo', 2) are
                // distinct rows.
                _db.execSQL("CREATE UNIQUE INDEX `index_search_histories_query_type` ON `search_histories` (`query`, `type`)");
                // This has the same shape as search_histories plus a NOT NULL image column. image
                // is also NOCASE, so image names that differ only in letter case compare equal.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `new_search_histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL COLLATE NOCASE, `type` INTEGER NOT NULL, `image` TEXT NOT NULL COLLATE NOCASE, `updated_time` INTEGER NOT NULL)");
                // Uniqueness spans three columns. ('foo', 1, 'a.png') and ('FOO', 1, 'A.PNG')
                // collide, but changing only the image to 'b.png' allows a second row.
                _db.execSQL("CREATE UNIQUE INDEX `index_new_search_histories_query_type` ON `new_search_histories` (`query`, `type`, `image`)");
                // order is a SQL keyword, so it must be backquoted in every statement. Both room
                // names are NOT NULL here, so a rooms row with a NULL name cannot be inserted
                // unchanged.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_rooms` (`room_id` TEXT NOT NULL, `room_name_en` TEXT NOT NULL, `room_name_th` TEXT NOT NULL, `room_desc` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`room_id`))");
                // Each pinned club needs a non-null name and an order value. id is the key, so a
                // club can be pinned only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_clubs` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table is created last and is kept apart from the app tables.
                // clearAllTables and the invalidation tracker list do not touch it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE means running this again
                // overwrites the one row instead of adding another. The hash literal must equal
                // the first hash passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"995f8eb047be120b1633fa83d98574df\")");
            }

            // Drops every table that createAllTables creates, so running this and then createAllTables leaves empty tables.
            // room_master_table is not dropped.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // No table declares a foreign key, so the drop order has no effect. These
                // statements follow the same order as createAllTables so the two lists are easy to
                // keep aligned.
                _db.execSQL("DROP TABLE IF EXISTS `rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `tags`");
                _db.execSQL("DROP TABLE IF EXISTS `tag_directories`");
                _db.execSQL("DROP TABLE IF EXISTS `clubs`");
                _db.execSQL("DROP TABLE IF EXISTS `last_comment`");
                _db.execSQL("DROP TABLE IF EXISTS `refresh`");
                _db.execSQL("DROP TABLE IF EXISTS `abouts`");
                _db.execSQL("DROP TABLE IF EXISTS `cached`");
                _db.execSQL("DROP TABLE IF EXISTS `visited`");
                _db.execSQL("DROP TABLE IF EXISTS `search_histories`");
                _db.execSQL("DROP TABLE IF EXISTS `new_search_histories`");
                _db.execSQL("DROP TABLE IF EXISTS `pinned_rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `pinned_clubs`");
            }

            // Hands _db to each entry of mCallbacks in list order. When mCallbacks is null, nothing runs.
            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mCallbacks is read through ResourceDb_Impl.this, so the list belongs to the
                // database instance, not the delegate. The size is taken once, before the loop
                // starts.
                if (ResourceDb_Impl.this.mCallbacks != null) {
                    int _size = ResourceDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ResourceDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Stores _db in mDatabase before calling internalInitInvalidationTracker(_db) and the entries of mCallbacks, so the field is
            // already set while they run.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                ResourceDb_Impl.this.mDatabase = _db;
                // The invalidation tracker is set up on every open, not only when the file is
                // first created. Its table list comes from createInvalidationTracker.
                ResourceDb_Impl.this.internalInitInvalidationTracker(_db);
                if (ResourceDb_Impl.this.mCallbacks != null) {
                    int _size = ResourceDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ResourceDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each column entry must match the CREATE statement in createAllTables. The boolean is true
                // exactly where the column is NOT NULL, and the number is 1 only on the PRIMARY
                // KEY column, 0 elsewhere. The capacity is just the column count.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRooms = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                // Worked example: the SQL `room_id` TEXT NOT NULL with PRIMARY KEY(`room_id`)
                // becomes Column("room_id", "TEXT", true, 1). The NOT NULL gives true, and being
                // the first (and only) key column gives 1.
                _columnsRooms.put("room_id", new androidx.room.util.TableInfo.Column("room_id", "TEXT", true, 1));
                _columnsRooms.put("room_name_en", new androidx.room.util.TableInfo.Column("room_name_en", "TEXT", false, 0));
                _columnsRooms.put("room_name_th", new androidx.room.util.TableInfo.Column("room_name_th", "TEXT", false, 0));
                _columnsRooms.put("room_desc", new androidx.room.util.TableInfo.Column("room_desc", "TEXT", false, 0));
                // Both sets stay empty because rooms declares no foreign key and no index. Adding
                // an entry to either without the matching SQL in createAllTables makes this table fail the
                // check.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRooms = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRooms = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRooms = new androidx.room.util.TableInfo("rooms", _columnsRooms, _foreignKeysRooms, _indicesRooms);
                // TableInfo.read builds the same kind of description from the live database.
                // equals then compares the columns, foreign keys and indices of the two.
                final androidx.room.util.TableInfo _existingRooms = androidx.room.util.TableInfo.read(_db, "rooms");
                // Tables are checked in schema order, and the first mismatch throws. A run
                // therefore reports one broken table and leaves the tables after it unchecked.
                if (!_infoRooms.equals(_existingRooms)) {
                    // The message prints both descriptions in full. Comparing Expected with Found
                    // shows which column, flag or index differs.
                    throw new IllegalStateException("Migration didn't properly handle rooms(com.jalnovan.android.data.model.entity.RoomEntity).\n"
                            + " Expected:\n" + _infoRooms + "\n"
                            + " Found:\n" + _existingRooms);
                }
                // Seven entries for seven columns. Only tagId is key position 1, and groupSize is
                // the one non-key column marked true, matching its NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTags = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                _columnsTags.put("tagId", new androidx.room.util.TableInfo.Column("tagId", "TEXT", true, 1));
                _columnsTags.put("tagName", new androidx.room.util.TableInfo.Column("tagName", "TEXT", true, 0));
                _columnsTags.put("roomId", new androidx.room.util.TableInfo.Column("roomId", "TEXT", false, 0));
                _columnsTags.put("parent", new androidx.room.util.TableInfo.Column("parent", "TEXT", false, 0));
                _columnsTags.put("displayName", new androidx.room.util.TableInfo.Column("displayName", "TEXT", false, 0));
                _columnsTags.put("groupId", new androidx.room.util.TableInfo.Column("groupId", "TEXT", false, 0));
                _columnsTags.put("groupSize", new androidx.room.util.TableInfo.Column("groupSize", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTags = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesTags = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoTags = new androidx.room.util.TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final androidx.room.util.TableInfo _existingTags = androidx.room.util.TableInfo.read(_db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    throw new IllegalStateException("Migration didn't properly handle tags(com.jalnovan.android.data.model.entity.TagEntity).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags);
                }
                // Both columns are NOT NULL, so both flags are true. Only tag_id carries key
                // position 1.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTagDirectories = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsTagDirectories.put("tag_id", new androidx.room.util.TableInfo.Column("tag_id", "TEXT", true, 1));
                _columnsTagDirectories.put("tag_name", new androidx.room.util.TableInfo.Column("tag_name", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTagDirectories = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesTagDirectories = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoTagDirectories = new androidx.room.util.TableInfo("tag_directories", _columnsTagDirectories, _foreignKeysTagDirectories, _indicesTagDirectories);
                final androidx.room.util.TableInfo _existingTagDirectories = androidx.room.util.TableInfo.read(_db, "tag_directories");
                if (!_infoTagDirectories.equals(_existingTagDirectories)) {
                    throw new IllegalStateException("Migration didn't properly handle tag_directories(com.jalnovan.android.data.model.entity.TagDirectoryEntity).\n"
                            + " Expected:\n" + _infoTagDirectories + "\n"
                            + " Found:\n" + _existingTagDirectories);
                }
                // Only id is required. name is false because clubs allows NULL there.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsClubs = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsClubs.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1));
                _columnsClubs.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysClubs = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesClubs = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoClubs = new androidx.room.util.TableInfo("clubs", _columnsClubs, _foreignKeysClubs, _indicesClubs);
                final androidx.room.util.TableInfo _existingClubs = androidx.room.util.TableInfo.read(_db, "clubs");
                if (!_infoClubs.equals(_existingClubs)) {
                    throw new IllegalStateException("Migration didn't properly handle clubs(com.jalnovan.android.data.model.entity.ClubEntity).\n"
                            + " Expected:\n" + _infoClubs + "\n"
                            + " Found:\n" + _existingClubs);
                }
                // id is checked as INTEGER with key position 1, the rowid-alias key from
                // createAllTables. topic_id is the only other required column.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLastComment = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsLastComment.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLastComment.put("topic_id", new androidx.room.util.TableInfo.Column("topic_id", "TEXT", true, 0));
                _columnsLastComment.put("comment_no", new androidx.room.util.TableInfo.Column("comment_no", "TEXT", false, 0));
                _columnsLastComment.put("comment_id", new androidx.room.util.TableInfo.Column("comment_id", "TEXT", false, 0));
                _columnsLastComment.put("time", new androidx.room.util.TableInfo.Column("time", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLastComment = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesLastComment = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoLastComment = new androidx.room.util.TableInfo("last_comment", _columnsLastComment, _foreignKeysLastComment, _indicesLastComment);
                final androidx.room.util.TableInfo _existingLastComment = androidx.room.util.TableInfo.read(_db, "last_comment");
                if (!_infoLastComment.equals(_existingLastComment)) {
                    throw new IllegalStateException("Migration didn't properly handle last_comment(com.jalnovan.android.data.model.entity.LastCommentEntity).\n"
                            + " Expected:\n" + _infoLastComment + "\n"
                            + " Found:\n" + _existingLastComment);
                }
                // isRefresh is INTEGER and true, since its SQL column is NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRefresh = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsRefresh.put("page_name", new androidx.room.util.TableInfo.Column("page_name", "TEXT", true, 1));
                _columnsRefresh.put("isRefresh", new androidx.room.util.TableInfo.Column("isRefresh", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRefresh = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRefresh = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRefresh = new androidx.room.util.TableInfo("refresh", _columnsRefresh, _foreignKeysRefresh, _indicesRefresh);
                final androidx.room.util.TableInfo _existingRefresh = androidx.room.util.TableInfo.read(_db, "refresh");
                if (!_infoRefresh.equals(_existingRefresh)) {
                    throw new IllegalStateException("Migration didn't properly handle refresh(com.jalnovan.android.data.model.entity.RefreshEntity).\n"
                            + " Expected:\n" + _infoRefresh + "\n"
                            + " Found:\n" + _existingRefresh);
                }
                // The map key desc is a plain Java string, so it needs no backquotes here even
                // though the SQL does.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAbouts = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsAbouts.put("aboutName", new androidx.room.util.TableInfo.Column("aboutName", "TEXT", true, 1));
                _columnsAbouts.put("desc", new androidx.room.util.TableInfo.Column("desc", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAbouts = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesAbouts = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoAbouts = new androidx.room.util.TableInfo("abouts", _columnsAbouts, _foreignKeysAbouts, _indicesAbouts);
                final androidx.room.util.TableInfo _existingAbouts = androidx.room.util.TableInfo.read(_db, "abouts");
                if (!_infoAbouts.equals(_existingAbouts)) {
                    throw new IllegalStateException("Migration didn't properly handle abouts(com.jalnovan.android.data.model.entity.AboutEntity).\n"
                            + " Expected:\n" + _infoAbouts + "\n"
                            + " Found:\n" + _existingAbouts);
                }
                // Four columns with id as the only key and the only required column.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCached = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsCached.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCached.put("room", new androidx.room.util.TableInfo.Column("room", "TEXT", false, 0));
                _columnsCached.put("tag", new androidx.room.util.TableInfo.Column("tag", "TEXT", false, 0));
                _columnsCached.put("club", new androidx.room.util.TableInfo.Column("club", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCached = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCached = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCached = new androidx.room.util.TableInfo("cached", _columnsCached, _foreignKeysCached, _indicesCached);
                final androidx.room.util.TableInfo _existingCached = androidx.room.util.TableInfo.read(_db, "cached");
                if (!_infoCached.equals(_existingCached)) {
                    throw new IllegalStateException("Migration didn't properly handle cached(com.jalnovan.android.data.model.entity.CachedEntity).\n"
                            + " Expected:\n" + _infoCached + "\n"
                            + " Found:\n" + _existingCached);
                }
                // A one-entry map, because topicId is both the only column and the key.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsVisited = new HashMap<String, androidx.room.util.TableInfo.Column>(1);
                _columnsVisited.put("topicId", new androidx.room.util.TableInfo.Column("topicId", "TEXT", true, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysVisited = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesVisited = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoVisited = new androidx.room.util.TableInfo("visited", _columnsVisited, _foreignKeysVisited, _indicesVisited);
                final androidx.room.util.TableInfo _existingVisited = androidx.room.util.TableInfo.read(_db, "visited");
                if (!_infoVisited.equals(_existingVisited)) {
                    throw new IllegalStateException("Migration didn't properly handle visited(com.jalnovan.android.data.model.entity.VisitedEntity).\n"
                            + " Expected:\n" + _infoVisited + "\n"
                            + " Found:\n" + _existingVisited);
                }
                // The entry for id does not mention AUTOINCREMENT. It records only the INTEGER
                // type, the not-null flag and key position 1.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchHistories = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsSearchHistories.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSearchHistories.put("query", new androidx.room.util.TableInfo.Column("query", "TEXT", true, 0));
                _columnsSearchHistories.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0));
                _columnsSearchHistories.put("updated_time", new androidx.room.util.TableInfo.Column("updated_time", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistories = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                // Capacity 1 for the single unique index. Its name, uniqueness and column list
                // must match the CREATE UNIQUE INDEX in createAllTables, including the column order.
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSearchHistories = new HashSet<androidx.room.util.TableInfo.Index>(1);
                // Index name, unique flag and column order all take part in the comparison.
                // Listing ("type", "query") would not match the index created by createAllTables.
                _indicesSearchHistories.add(new androidx.room.util.TableInfo.Index("index_search_histories_query_type", true, Arrays.asList("query", "type")));
                final androidx.room.util.TableInfo _infoSearchHistories = new androidx.room.util.TableInfo("search_histories", _columnsSearchHistories, _foreignKeysSearchHistories, _indicesSearchHistories);
                final androidx.room.util.TableInfo _existingSearchHistories = androidx.room.util.TableInfo.read(_db, "search_histories");
                if (!_infoSearchHistories.equals(_existingSearchHistories)) {
                    throw new IllegalStateException("Migration didn't properly handle search_histories(com.jalnovan.android.data.model.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistories + "\n"
                            + " Found:\n" + _existingSearchHistories);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsNewSearchHistories = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsNewSearchHistories.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsNewSearchHistories.put("query", new androidx.room.util.TableInfo.Column("query", "TEXT", true, 0));
                _columnsNewSearchHistories.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0));
                _columnsNewSearchHistories.put("image", new androidx.room.util.TableInfo.Column("image", "TEXT", true, 0));
                _columnsNewSearchHistories.put("updated_time", new androidx.room.util.TableInfo.Column("updated_time", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysNewSearchHistories = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                // Capacity 1 holds the single three-column unique index.
                final HashSet<androidx.room.util.TableInfo.Index> _indicesNewSearchHistories = new HashSet<androidx.room.util.TableInfo.Index>(1);
                // The column list must keep query, type, image in the same order as the CREATE
                // UNIQUE INDEX statement.
                _indicesNewSearchHistories.add(new androidx.room.util.TableInfo.Index("index_new_search_histories_query_type", true, Arrays.asList("query", "type", "image")));
                final androidx.room.util.TableInfo _infoNewSearchHistories = new androidx.room.util.TableInfo("new_search_histories", _columnsNewSearchHistories, _foreignKeysNewSearchHistories, _indicesNewSearchHistories);
                final androidx.room.util.TableInfo _existingNewSearchHistories = androidx.room.util.TableInfo.read(_db, "new_search_histories");
                if (!_infoNewSearchHistories.equals(_existingNewSearchHistories)) {
                    throw new IllegalStateException("Migration didn't properly handle new_search_histories(com.jalnovan.android.data.model.entity.NewSearchHistoryModel).\n"
                            + " Expected:\n" + _infoNewSearchHistories + "\n"
                            + " Found:\n" + _existingNewSearchHistories);
                }
                // Unlike rooms, both name columns are true here because pinned_rooms declares them
                // NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPinnedRooms = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsPinnedRooms.put("room_id", new androidx.room.util.TableInfo.Column("room_id", "TEXT", true, 1));
                _columnsPinnedRooms.put("room_name_en", new androidx.room.util.TableInfo.Column("room_name_en", "TEXT", true, 0));
                _columnsPinnedRooms.put("room_name_th", new androidx.room.util.TableInfo.Column("room_name_th", "TEXT", true, 0));
                _columnsPinnedRooms.put("room_desc", new androidx.room.util.TableInfo.Column("room_desc", "TEXT", false, 0));
                // The column is named order, which is an SQL keyword. Every statement against it
                // needs the backquotes used in createAllTables.
                _columnsPinnedRooms.put("order", new androidx.room.util.TableInfo.Column("order", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPinnedRooms = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPinnedRooms = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPinnedRooms = new androidx.room.util.TableInfo("pinned_rooms", _columnsPinnedRooms, _foreignKeysPinnedRooms, _indicesPinnedRooms);
                final androidx.room.util.TableInfo _existingPinnedRooms = androidx.room.util.TableInfo.read(_db, "pinned_rooms");
                if (!_infoPinnedRooms.equals(_existingPinnedRooms)) {
                    throw new IllegalStateException("Migration didn't properly handle pinned_rooms(com.jalnovan.android.data.model.entity.PinnedRoomEntity).\n"
                            + " Expected:\n" + _infoPinnedRooms + "\n"
                            + " Found:\n" + _existingPinnedRooms);
                }
                // Three columns. All are required, and id is the key.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPinnedClubs = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsPinnedClubs.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1));
                _columnsPinnedClubs.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
                // order needs no quoting as a map key. In SQL it stays backquoted.
                _columnsPinnedClubs.put("order", new androidx.room.util.TableInfo.Column("order", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPinnedClubs = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPinnedClubs = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPinnedClubs = new androidx.room.util.TableInfo("pinned_clubs", _columnsPinnedClubs, _foreignKeysPinnedClubs, _indicesPinnedClubs);
                final androidx.room.util.TableInfo _existingPinnedClubs = androidx.room.util.TableInfo.read(_db, "pinned_clubs");
                if (!_infoPinnedClubs.equals(_existingPinnedClubs)) {
                    throw new IllegalStateException("Migration didn't properly handle pinned_clubs(com.jalnovan.android.data.model.entity.PinnedClubEntity).\n"
                            + " Expected:\n" + _infoPinnedClubs + "\n"
                            + " Found:\n" + _existingPinnedClubs);
                }
            }
        }, "995f8eb047be120b1633fa83d98574df", "6fc6a29b36892a74308a16fc56b4f5d2");
        // The configuration carries only the context, the database name and the callback. The
        // callback is what links the library's open and upgrade events to the delegate above.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The SQLite implementation is chosen by the factory supplied in config. This method
        // returns whatever helper that factory builds.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Empties every app table, keeps their structure, then checkpoints and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was configured to allow that.
        // The deletes and VACUUM can take a noticeable time.
        super.assertNotMainThread();
        // Getting the writable database may open the file for the first time. That open can run
        // createAllTables or a migration before any delete happens.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the database rather than through _db. Beginning and
            // ending it this way runs the database's own transaction handling, which includes the
            // invalidation tracker.
            super.beginTransaction();
            // DELETE removes rows but does not reset sqlite_sequence. If search_histories last
            // used id 57, the first insert after clearing gets id 58.
            _db.execSQL("DELETE FROM `rooms`");
            _db.execSQL("DELETE FROM `tags`");
            _db.execSQL("DELETE FROM `tag_directories`");
            _db.execSQL("DELETE FROM `clubs`");
            _db.execSQL("DELETE FROM `last_comment`");
            _db.execSQL("DELETE FROM `refresh`");
            _db.execSQL("DELETE FROM `abouts`");
            _db.execSQL("DELETE FROM `cached`");
            _db.execSQL("DELETE FROM `visited`");
            _db.execSQL("DELETE FROM `search_histories`");
            _db.execSQL("DELETE FROM `new_search_histories`");
            _db.execSQL("DELETE FROM `pinned_rooms`");
            _db.execSQL("DELETE FROM `pinned_clubs`");
            // Without this call, endTransaction rolls back, so either all thirteen tables are
            // emptied or none are.
            super.setTransactionSuccessful();
        } finally {
            // Placed in finally, so the transaction is closed even when a DELETE throws. The
            // checkpoint and the VACUUM check below then still run.
            super.endTransaction();
            // A FULL checkpoint moves write-ahead-log content into the main file. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had its own transaction
            // open around this call, inTransaction stays true and the file is left uncompacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // The tracker watches the thirteen app tables from createAllTables but not
        // room_master_table. A table left off this list can still be written, but observers are
        // not told when it changes.
        return new androidx.room.InvalidationTracker(this, "rooms","tags","tag_directories","clubs","last_comment","refresh","abouts","cached","visited", "search_histories", "new_search_histories", "pinned_rooms", "pinned_clubs");
    }

    /**
     * tagDao() keeps its TagDaoImpl in the field named roomDao. All nine getters below follow the
     * same pattern with their own field.
     */
    @Override
    public TagDao tagDao() {
        // Fast path: once the field is set, the DAO is returned without taking the lock.
        if (roomDao != null) {
            return roomDao;
        } else {
            // All nine getters lock on this same instance. The second null check is needed because
            // another thread may build the DAO between the unlocked read and getting the lock, and
            // skipping it would create two instances.
            synchronized(this) {
                if(roomDao == null) {
                    roomDao = new TagDaoImpl(this);
                }
                return roomDao;
            }
        }
    }

    /**
     * roomDao() caches a RoomDaoImpl in the field tagDao. It builds the DAO at most once per
     * database instance.
     */
    @Override
    public RoomDao roomDao() {
        if (tagDao != null) {
            return tagDao;
        } else {
            synchronized(this) {
                if(tagDao == null) {
                    tagDao = new RoomDaoImpl(this);
                }
                return tagDao;
            }
        }
    }

    /**
     * clubDao() builds a ClubDao2 on first use and returns it from then on. The DAO is given this
     * database.
     */
    @Override
    public ClubDao clubDao() {
        if (clubDao != null) {
            return clubDao;
        } else {
            synchronized(this) {
                if(clubDao == null) {
                    clubDao = new ClubDao2(this);
                }
                return clubDao;
            }
        }
    }

    /**
     * commentDao() stores its LastCommentDao in lastCommentDao. Later calls read that field
     * without locking.
     */
    @Override
    public CommentDao commentDao() {
        if (lastCommentDao != null) {
            return lastCommentDao;
        } else {
            synchronized(this) {
                if(lastCommentDao == null) {
                    lastCommentDao = new LastCommentDao(this);
                }
                return lastCommentDao;
            }
        }
    }

    /**
     * miscDao() returns a RefreshAboutDao kept in refreshDao. It is created under the shared lock
     * the first time it is needed.
     */
    @Override
    public MiscDao miscDao() {
        if (refreshDao != null) {
            return refreshDao;
        } else {
            synchronized(this) {
                if(refreshDao == null) {
                    refreshDao = new RefreshAboutDao(this);
                }
                return refreshDao;
            }
        }
    }

    /**
     * cachedDao() keeps a CachedDao2 in the field aboutDao. Use the field name as written when
     * changing this getter.
     */
    @Override
    public CachedDao cachedDao() {
        if (aboutDao != null) {
            return aboutDao;
        } else {
            synchronized(this) {
                if(aboutDao == null) {
                    aboutDao = new CachedDao2(this);
                }
                return aboutDao;
            }
        }
    }

    /**
     * visitedDao() builds a VisitedDaoImpl once and holds it in the field cachedDao.
     */
    @Override
    public VisitedDao visitedDao() {
        if (cachedDao != null) {
            return cachedDao;
        } else {
            synchronized(this) {
                if(cachedDao == null) {
                    cachedDao = new VisitedDaoImpl(this);
                }
                return cachedDao;
            }
        }
    }

    /**
     * searchDao() returns the SearchHistoryDaoImpl held in visitedDao. It creates that object on
     * the first call only.
     */
    @Override
    public SearchDao searchDao() {
        if (visitedDao != null) {
            return visitedDao;
        } else {
            synchronized(this) {
                if(visitedDao == null) {
                    visitedDao = new SearchHistoryDaoImpl(this);
                }
                return visitedDao;
            }
        }
    }

    /**
     * newSearchDao() returns a SearchHistoryDao cached in searchHistoryDao. It is built at most
     * once per database instance, like the other eight.
     */
    @Override
    public NewSearchDao newSearchDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDao(this);
                }
                return searchHistoryDao;
            }
        }
    }
}
