/*
 * Serves tags from the local tag table, or fetches them from the server and replaces that table.
 * Follow data, keyword search and topic paging go straight to the server. Paging follows the same
 * factory-and-source pattern as the room topics: the paged list and the current source's state,
 * refresh and retry are exposed together.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.model.entity.TagEntity
import com.jalnovan.android.data.model.response.TagData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.TagDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.repository.TagRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.paging.TagTopicListDataSourceFactory
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

/**
 * Tags from the tag table (filled by the cache update) and from the server; a tag's topics are
 * paged from the server with visited topics marked.
 */
class TagRepositoryImpl(
    private val api: ResourceApi,
    private val tagDao: TagDao,
    private val visitedDao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers
) : TagRepository {

    /**
     * Reads the stored tags for this room id.
     */
    override fun getTags(roomId: String?): Observable<List<TagEntity>> =
        tagDao.getTagsByRoom(roomId).toObservable()

    /**
     * Asks for the lists with no versions, so the server answers with all of them, and keeps the
     * tags.
     */
    override fun getTags(): Observable<List<TagEntity>> =
        api.update(null, null, null)
            .map { it.config?.tags ?: emptyList() }
            .doOnNext { tags ->
                if (tags.isNotEmpty()) {
                    // The table is cleared before the insert, so tags the server no longer sends
                    // disappear. An empty answer leaves the stored tags untouched.
                    tagDao.clear()
                    tagDao.insertAll(tags)
                }
            }

    /**
     * Goes straight to the server, with no caching.
     */
    override fun getTagFollow(roomName: String?): Observable<TagData> = api.getRoomTags(roomName)

    /**
     * Directory rows carry only a tag id and a name, so each becomes a TagEntity with the
     * remaining fields set to null and 0.
     */
    override fun getTagDirectory(): Observable<List<TagEntity>> =
        tagDao.getTagDirectories()
            .map { directories ->
                directories.map { TagEntity(it.tagId, it.tagName, null, null, null, null, 0) }
            }
            .toObservable()

    /**
     * Server search, not cached.
     */
    override fun search(keyword: String?, isFilter: Boolean): Observable<List<TagEntity>> =
        api.findTagsByKeyword(keyword, isFilter)

    override fun loadTopics(tagName: String?): PagedListDataResult<Any, Pair<String?, Boolean>> {
        val factory = TagTopicListDataSourceFactory(api, visitedDao, mapper, schedulers, tagName)
        val pagedList = LivePagedListBuilder(factory, PAGE_SIZE).build()
        // Refresh and retry reach the source held by this LiveData at call time.
        val source = factory.dataSourceLive
        // itemCount carries the source's isFollowing value, not a count.
        return PagedListDataResult(
            data = pagedList,
            networkState = Transformations.switchMap(source) { it.networkState },
            initialLoad = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() },
            itemCount = Transformations.switchMap(source) { it.isFollowing }
        )
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
