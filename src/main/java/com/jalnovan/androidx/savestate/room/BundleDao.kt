/*
 * Reads and writes saved-state rows in the states table by id. insert replaces any row with the
 * same id, each delete returns the number of rows removed, and getById returns null when no row
 * matches.
 */
package com.jalnovan.androidx.savestate.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(state: BundleEntity): Long

    @Query("DELETE FROM states WHERE id = :id")
    fun deleteById(id: String): Int

    @Query("DELETE FROM states")
    fun deleteAll(): Int

    @Query("SELECT * FROM states WHERE id = :id LIMIT 1")
    fun getById(id: String): BundleEntity?
}
