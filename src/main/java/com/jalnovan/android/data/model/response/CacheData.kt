/*
 * Maps a cache-check reply in two nullable parts. CacheUpdate carries the room, club and tag
 * versions as strings. CacheConfig carries the new lists and a remote-config flag. Any list may be
 * null.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.ClubEntity
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.model.entity.TagDirectory
import com.jalnovan.android.data.model.entity.TagEntity
/**
 * The reply to a cache check: the versions the app should store now and, when a list changed,
 * the new rooms, clubs and tags.
 */
data class CacheData(
    @SerializedName("update")
    val update: CacheUpdate?,
    @SerializedName("config")
    val config: CacheConfig?
) {
    /**
     * a() returns update and b() returns config, and either may be null.
     */
    fun a(): CacheUpdate? = update

    fun b(): CacheConfig? = config

    data class CacheUpdate(
        @SerializedName("room")
        val room: String?,
        @SerializedName("club")
        val club: String?,
        @SerializedName("tag")
        val tag: String?
    ) {
        /**
         * a(), b() and c() return the room, club and tag versions in that order.
         */
        fun a(): String? = room

        fun b(): String? = club

        fun c(): String? = tag
    }

    data class CacheConfig(
        @SerializedName("rooms")
        val rooms: List<RoomEntity>?,
        @SerializedName("clubs")
        val clubs: List<ClubEntity>?,
        @SerializedName("tags")
        val tags: List<TagEntity>?,
        @SerializedName("remote_config")
        val remoteConfig: Boolean,
        @SerializedName("tag_directories")
        val tagDirectories: List<TagDirectory>? = null
    ) {
        /**
         * a() to d() return rooms, clubs, tags and remoteConfig. tagDirectories defaults to null
         * and has no letter getter, so read the property directly.
         */
        fun a(): List<RoomEntity>? = rooms

        fun b(): List<ClubEntity>? = clubs

        fun c(): List<TagEntity>? = tags

        fun d(): Boolean = remoteConfig
    }
}
