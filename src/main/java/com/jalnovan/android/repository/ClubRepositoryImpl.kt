/*
 * Builds club topic lists on the paging library, and reads and rewrites the pinned clubs.
 * loadTopics exposes the factory's current source through switchMap, so states, refresh and retry
 * follow whichever source the factory published last. The pin methods read the pinned rows and
 * write them back with new order values.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.model.entity.ClubEntity
import com.jalnovan.android.data.model.entity.PinnedClubEntity
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.ClubDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ClubMapper
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.paging.ClubTopicListDataSourceFactory
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Clubs come from the club table the cache update fills; pins and their order are kept on the
 * device. Club topics are paged from the server with visited topics marked.
 */
class ClubRepositoryImpl(
    private val api: ResourceApi,
    private val clubDao: ClubDao,
    private val visitedDao: VisitedDao,
    private val topicMapper: ForumTopicItemMapperImpl,
    private val clubMapper: ClubMapper,
    private val schedulers: RxSchedulers
) : ClubRepository {

    /**
     * When initialKey is given, it is the key of the first page the list loads. PAGE_SIZE is the
     * page size handed to the builder.
     */
    override fun loadTopics(clubId: String?, initialKey: String?): PagedListDataResult<Any, String> {
        val factory = ClubTopicListDataSourceFactory(api, visitedDao, topicMapper, schedulers, clubId)
        val pagedList = LivePagedListBuilder(factory, PAGE_SIZE).setInitialLoadKey(initialKey).build()
        val source = factory.dataSourceLive
        // refresh and retry do nothing while the factory has not yet published a source.
        return PagedListDataResult(
            data = pagedList,
            networkState = Transformations.switchMap(source) { it.networkState },
            initialLoad = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() },
            itemCount = Transformations.switchMap(source) { it.clubName }
        )
    }

    /**
     * Both table reads must succeed. The mapper gets the pinned rows and the full club list
     * together, and the result emits once.
     */
    override fun getClubList(): Observable<List<Club>> =
        Single.zip(
            clubDao.getPinnedClubs(),
            clubDao.getClubs(),
            BiFunction<List<PinnedClubEntity>, List<ClubEntity>, List<Club>> { pinned, clubs ->
                clubMapper.mapAll(pinned, clubs)
            }
        ).toObservable()

    /**
     * The new pin goes after the highest order in use. With orders 0, 2 and 5 it gets 6, and with
     * no pins it gets 0.
     */
    override fun pinClub(club: Club): Observable<Unit> =
        clubDao.getPinnedClubs().toObservable().map { pinned ->
            val nextOrder = pinned.fold(0) { next, entity -> maxOf(next, entity.order + 1) }
            clubDao.insertPinnedClub(clubMapper.reverseMap(club).copy(order = nextOrder))
            Unit
        }

    /**
     * Runs the delete when subscribed and emits Unit once the delete returns.
     */
    override fun unpinClub(club: Club): Observable<Unit> =
        Observable.fromCallable {
            clubDao.deletePinnedClub(clubMapper.reverseMap(club))
            Unit
        }

    override fun swapClub(fromClub: Club, fromPosition: Int, toClub: Club, toPosition: Int): Observable<Unit> =
        clubDao.getPinnedClubs().toObservable().map { pinned ->
            val ordered = pinned.toMutableList()
            val from = ordered.indexOfFirst { it.id == fromClub.id }
            val to = ordered.indexOfFirst { it.id == toClub.id }
            // If either club is not among the pinned rows, nothing is written.
            if (from >= 0 && to >= 0) {
                // Moves the dragged club rather than swapping the two. With pins A, B, C, D,
                // moving A onto C removes A and inserts it at index 2, giving B, C, A, D.
                ordered.add(to, ordered.removeAt(from))
                // Every pinned row is written back with its new index as its order, so the orders
                // end up as 0 to n-1 with no gaps.
                ordered.forEachIndexed { index, entity -> clubDao.insertPinnedClub(entity.copy(order = index)) }
            }
        }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
