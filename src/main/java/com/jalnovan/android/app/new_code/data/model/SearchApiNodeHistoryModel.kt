package com.jalnovan.android.app.new_code.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One recent search of a guest, kept on the device (a signed-in member's recents live on the
 * server). Columns hold the recent entry's id, content id, text, type, image, Thai type name,
 * detail and link.
 */
@Entity(
    tableName = "search_api_node_histories",
    indices = [Index(
        value = ["id", "ref_id", "title", "type", "avatar", "type_th", "slug", "url"],
        name = "index_search_api_node_histories_query_type",
        unique = true
    )]
)
data class SearchApiNodeHistoryModel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "search_api_node_id")
    val searchApiNodeId: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val id: String,
    @ColumnInfo(name = "ref_id", collate = ColumnInfo.NOCASE)
    val refId: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val title: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val type: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val avatar: String,
    @ColumnInfo(name = "type_th", collate = ColumnInfo.NOCASE)
    val typeTh: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val slug: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val url: String,
    @ColumnInfo(name = "updated_time")
    val updatedTime: Long
)
