/*
 * Room table of past searches, where the unique index on query and type allows one row per pair.
 */
package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A past search: a word (type 0) or a tag (type 1).
 */
@Entity(
    tableName = "search_histories",
    indices = [Index(value = ["query", "type"], unique = true)]
)
/**
 * Because query uses NOCASE, "Cat" and "cat" of the same type collide on the unique index.
 */
data class SearchHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val query: String,
    val type: Int,
    @ColumnInfo(name = "updated_time")
    val updatedTime: Long
) {
    val title: String get() = query

    val keyword: String get() = query
}
