package com.jalnovan.androidx.savestate.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved state: [state] is the marshalled bundle, kept under the key [id] that the owner's
 * outState carries.
 */
@Entity(tableName = "states")
data class BundleEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "state")
    val state: String
)
