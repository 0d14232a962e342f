/*
 * Defines a Room database, stored in the file new_resources.db, that holds search history rows and
 * exposes them through one DAO. FACTORY builds it with the single 20-to-21 migration registered,
 * so Room can upgrade a version-20 file to the declared version 21 by creating the history table
 * and its index.
 */
package com.jalnovan.android.app.new_code.data.source

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel

@Database(
    version = 21,
    entities = [
        SearchApiNodeHistoryModel::class
    ]
)
abstract class NewResourceDb : RoomDatabase() {
    abstract fun searchApiNodeDao(): SearchApiNodeDao


    companion object {

        /**
         * Creates the history table and a unique index over every text column. Two rows that
         * differ only in their key or in updated_time therefore collide. Because each column uses
         * COLLATE NOCASE, text that differs only in letter case also counts as equal.
         */
        private val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `search_api_node_histories` (`search_api_node_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL COLLATE NOCASE, `ref_id` TEXT NOT NULL COLLATE NOCASE, `title` TEXT NOT NULL COLLATE NOCASE, `type` TEXT NOT NULL COLLATE NOCASE, `avatar` TEXT NOT NULL COLLATE NOCASE, `type_th` TEXT NOT NULL COLLATE NOCASE, `slug` TEXT NOT NULL COLLATE NOCASE, `url` TEXT NOT NULL COLLATE NOCASE, `updated_time` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_search_api_node_histories_query_type` ON `search_api_node_histories` (`id`, `ref_id`, `title`, `type`, `avatar`, `type_th`, `slug`, `url`)")
            }
        }


        /**
         * Builds a new database instance on each call, and queries on it may run on the main
         * thread. The only upgrade path registered is from version 20.
         */
        fun FACTORY(context: Context): NewResourceDb {
            return Room
                .databaseBuilder(context, NewResourceDb::class.java, "new_resources.db")
                .addMigrations(MIGRATION_20_21)
                .allowMainThreadQueries()
                .build()
        }
    }

}
