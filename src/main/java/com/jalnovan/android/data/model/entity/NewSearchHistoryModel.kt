/*
 * Room table of past searches, one row per distinct query, type and image.
 */
package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index makes a second row with the same query, type and image conflict; with NOCASE on
 * query and image, "Cat" and "cat" count as the same.
 */
@Entity(
    tableName = "new_search_histories",
    indices = [Index(value = ["query", "type", "image"], unique = true)]
)
/**
 * An id of 0 lets Room generate one on insert.
 */
data class NewSearchHistoryModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val query: String,
    val type: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val image: String,
    @ColumnInfo(name = "updated_time")
    val updatedTime: Long
)
