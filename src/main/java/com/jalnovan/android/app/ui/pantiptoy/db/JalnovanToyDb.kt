/*
 * Sets up the Room database that stores JalnovanToyItemData rows and exposes them through
 * JalnovanToyDao, in a file named pantiptoy.db.
 */
package com.jalnovan.android.app.ui.pantiptoy.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jalnovan.android.app.ui.pantiptoy.model.JalnovanToyItemData

@Database(version = 1, entities = [JalnovanToyItemData::class])
abstract class JalnovanToyDb : RoomDatabase() {

    abstract fun jalnovanToyDao(): JalnovanToyDao

    companion object {

        fun getInstance(context: Context): JalnovanToyDb {
            // Builds a new database object on every call; nothing here caches the instance.
            return Room.databaseBuilder(context, JalnovanToyDb::class.java, "pantiptoy.db").build()
        }
    }

}
