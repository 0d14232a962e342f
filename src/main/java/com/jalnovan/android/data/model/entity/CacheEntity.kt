package com.jalnovan.android.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The versions of the room, tag and club lists the app holds (row 1 of `cached`).
 */
@Entity(tableName = "cached")
data class CacheEntity(
    @PrimaryKey
    val id: Int,
    val room: String?,
    val tag: String?,
    val club: String?
) {
    fun a(): Int = id

    fun b(): String? = room

    fun c(): String? = tag

    fun d(): String? = club
}
