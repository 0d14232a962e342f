/*
 * Defines the app's Room database at schema version 19 over thirteen entities and exposes nine DAO
 * accessors for reading and writing them. The companion builds it with hand-written migrations for
 * each step from 14 to 19. Room runs these in sequence, so an install at any of those versions
 * keeps its data. Any upgrade with no such path falls back to dropping and recreating every table.
 */
package com.jalnovan.android.data.source.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalnovan.android.data.model.entity.AboutEntity
import com.jalnovan.android.data.model.entity.CacheEntity
import com.jalnovan.android.data.model.entity.ClubEntity
import com.jalnovan.android.data.model.entity.LastCommentEntity
import com.jalnovan.android.data.model.entity.NewSearchHistoryModel
import com.jalnovan.android.data.model.entity.PinnedClubEntity
import com.jalnovan.android.data.model.entity.PinnedRoomEntity
import com.jalnovan.android.data.model.entity.RefreshEntity
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.android.data.model.entity.TagDirectory
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.entity.VisitedEntity

/**
 * After migrating, Room checks each entity's expected table against the file's table (columns,
 * types, nullability, indices), so a table a migration creates must match its entity exactly or
 * opening fails.
 */
@Database(
    version = 19,
    entities = [
        RoomEntity::class, TagEntity::class, TagDirectory::class, ClubEntity::class,
        LastCommentEntity::class, RefreshEntity::class, AboutEntity::class, CacheEntity::class,
        VisitedEntity::class, SearchHistory::class, NewSearchHistoryModel::class,
        PinnedRoomEntity::class, PinnedClubEntity::class
    ]
)
abstract class ResourceDb : RoomDatabase() {

    abstract fun tagDao(): TagDao
    abstract fun roomDao(): RoomDao
    abstract fun clubDao(): ClubDao
    abstract fun commentDao(): CommentDao
    abstract fun miscDao(): MiscDao
    abstract fun cachedDao(): CachedDao
    abstract fun visitedDao(): VisitedDao
    abstract fun searchDao(): SearchDao
    abstract fun newSearchDao(): NewSearchDao

    companion object {

        private val migration14To15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This has no IF NOT EXISTS, so it relies on `visited` being absent at version 14;
                // if the table already exists, the statement throws.
                database.execSQL("CREATE TABLE `visited` (`topicId` TEXT NOT NULL, PRIMARY KEY(`topicId`))")
            }
        }

        private val migration15To16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `search_histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL COLLATE NOCASE, `type` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL)")
                // Because `query` is COLLATE NOCASE, this unique index treats "Cat" and "cat" with
                // the same type as one entry, so only one of them can be stored.
                database.execSQL("CREATE UNIQUE INDEX `index_search_histories_query_type` ON `search_histories` (`query`, `type`)")
            }
        }

        private val migration16To17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // `order` is quoted with backticks because it is an SQL keyword.
                database.execSQL("CREATE TABLE IF NOT EXISTS `pinned_rooms` (`room_id` TEXT NOT NULL, `room_name_en` TEXT NOT NULL, `room_name_th` TEXT NOT NULL, `room_desc` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`room_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pinned_clubs` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * The table that 18 added is made by 18→19 in the form 19 keeps, so this step has nothing
         * to do; with it, an install at 14 to 17 upgrades instead of being wiped.
         */
        private val migration17To18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val migration18To19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 18's table had a text `type` and another index, which 19's check refuses.
                database.execSQL("DROP TABLE IF EXISTS `new_search_histories`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `new_search_histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL COLLATE NOCASE, `type` INTEGER NOT NULL, `image` TEXT NOT NULL COLLATE NOCASE, `updated_time` INTEGER NOT NULL)")
                // Uniqueness spans query, type and image together, so the same query and type can
                // be stored once for each distinct image.
                database.execSQL("CREATE UNIQUE INDEX `index_new_search_histories_query_type` ON `new_search_histories` (`query`, `type`, `image`)")
            }
        }

        /**
         * Each call builds a new instance over the same "resources.db" file, so keeping a single
         * instance is left to callers.
         */
        fun factory(context: Context): ResourceDb {
            // Room chains migrations by their start and end versions, so an install at 14 runs all
            // five in turn, and their order in this list does not matter; below 14 the destructive
            // fallback applies.
            return Room
                .databaseBuilder(context, ResourceDb::class.java, "resources.db")
                .addMigrations(migration14To15, migration15To16, migration16To17, migration17To18, migration18To19)
                .fallbackToDestructiveMigration()
                .build()
        }

    }


}
