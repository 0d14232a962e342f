/*
 * Room database that exposes only bundleDao and is opened through the companion factory below.
 */
package com.jalnovan.androidx.savestate.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class BundleDatabase : RoomDatabase() {
    abstract fun bundleDao(): BundleDao

    companion object {
        fun database(context: Context): BundleDatabase {
            // Queries may run on the main thread, and a schema change with no migration recreates
            // the tables, discarding stored bundles.
            return Room.databaseBuilder(
                context,
                BundleDatabase::class.java,
                "RoomState.db"
            ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
    }
}
