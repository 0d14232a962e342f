/*
 * A club the member pinned, kept in pinned_clubs, one row per id.
 */
package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * order defaults to 0 when not given.
 */
@Entity(tableName = "pinned_clubs")
data class PinnedClubEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    @ColumnInfo(name = "order")
    val order: Int = 0
)
