/*
 * Declares storage for tags, listed per room through getTagsByRoom, and for tag directories; each
 * kind is cleared by its own method.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.TagDirectory
import com.jalnovan.android.data.model.entity.TagEntity
import io.reactivex.Maybe

interface TagDao {

    /** Replaces rows with the same tag id. */
    fun insertAll(tags: List<TagEntity>)

    fun insertTagDirectory(tagDirectory: TagDirectory)

    fun clear()

    fun clearTagDirectories()

    fun getTagsByRoom(roomId: String?): Maybe<List<TagEntity>>

    fun getTagDirectories(): Maybe<List<TagDirectory>>
}
