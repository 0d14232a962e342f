/*
 * Stores a tag directory entry in Room and reads it from JSON under the same snake_case names,
 * keyed by tagId.
 */
package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tag_directories")
data class TagDirectory(
    @PrimaryKey
    @ColumnInfo(name = "tag_id")
    @SerializedName("tag_id")
    val tagId: String,
    @ColumnInfo(name = "tag_name")
    @SerializedName("tag_name")
    val tagName: String
)
