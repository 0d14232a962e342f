package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.response.TagData
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

/**
 * Tags: the stored tags of a room, the server's tag lists, tag search and a tag's topics.
 */
interface TagRepository {
    /** The stored tags of the room with id [roomId]. */
    fun getTags(roomId: String?): Observable<List<TagEntity>>

    /** Every tag from the server; the stored tags are replaced with them. */
    fun getTags(): Observable<List<TagEntity>>

    /** The tags of the room named [roomName], as the server lists them for following. */
    fun getTagFollow(roomName: String?): Observable<TagData>

    /** The tag directory (popular tags). */
    fun getTagDirectory(): Observable<List<TagEntity>>

    /** Tags whose name contains [keyword]. */
    fun search(keyword: String?, isFilter: Boolean): Observable<List<TagEntity>>

    /** The tag's topics, paged; the extra value is the tag's name with whether the member follows it. */
    fun loadTopics(tagName: String?): PagedListDataResult<Any, Pair<String?, Boolean>>
}
