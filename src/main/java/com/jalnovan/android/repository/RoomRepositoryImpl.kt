/*
 * Builds the room list by pairing the stored pinned rooms with the filtered rooms, and keeps pins
 * ordered by an integer order column. Pinning appends after the highest order, and swapping
 * rewrites every pin's order. Topic paging hands a data-source factory to the paging library and
 * exposes the current source's load state, refresh and retry through the source LiveData.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.model.entity.PinnedRoomEntity
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.RoomDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.mapper.RoomMapper
import com.jalnovan.android.paging.RoomTopicListDataSourceFactory
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Rooms come from the room table the cache update fills; pins and their order are kept on the
 * device. Room topics are paged from the server with visited topics marked.
 */
class RoomRepositoryImpl(
    private val api: ResourceApi,
    private val roomDao: RoomDao,
    private val visitedDao: VisitedDao,
    private val topicMapper: ForumTopicItemMapperImpl,
    private val roomMapper: RoomMapper,
    private val schedulers: RxSchedulers
) : RoomRepository {

    /**
     * Both queries run once and zip waits for both before roomMapper merges them, so this emits a
     * single list; later table changes show up only when it is called again.
     */
    override fun getRoomList(): Observable<List<Room>> =
        Single.zip(
            roomDao.getPinnedRooms(),
            roomDao.getFilteredRooms(),
            BiFunction<List<PinnedRoomEntity>, List<RoomEntity>, List<Room>> { pinned, rooms ->
                roomMapper.mapAll(pinned, rooms)
            }
        ).toObservable()

    override fun getRooms(): Observable<List<RoomEntity>> = roomDao.getRooms().toObservable()

    override fun pinRoom(room: Room): Observable<Unit> =
        roomDao.getPinnedRooms().toObservable().map { pinned ->
            val nextOrder = pinned.fold(0) { next, entity -> maxOf(next, entity.order + 1) }
            // The fold starts at 0 and keeps the largest order + 1, so the new pin sorts last:
            // with no pins it gets 0, and with orders 0, 2 and 5 it gets 6.
            roomDao.insertPinnedRoom(roomMapper.reverseMap(room).copy(order = nextOrder))
        }

    /**
     * fromCallable defers the delete until subscription; the row is matched through the entity
     * reverseMap builds from the room.
     */
    override fun unpinRoom(room: Room): Observable<Unit> =
        Observable.fromCallable { roomDao.deletePinnedRoom(roomMapper.reverseMap(room)) }

    override fun swapRoom(fromRoom: Room, fromPosition: Int, toRoom: Room, toPosition: Int): Observable<Unit> =
        roomDao.getPinnedRooms().toObservable().map { pinned ->
            val ordered = pinned.toMutableList()
            // Both rooms are looked up by id among the stored pins.
            val from = ordered.indexOfFirst { it.id == fromRoom.id }
            val to = ordered.indexOfFirst { it.id == toRoom.id }
            // If either room is not pinned, nothing is written.
            if (from >= 0 && to >= 0) {
                // After removal the target index refers to the shortened list: for [A, B, C]
                // moving A to index 2 gives [B, C] and then [B, C, A].
                ordered.add(to, ordered.removeAt(from))
                // Every pin is rewritten with its list index, so orders end up as 0 to n-1 with no
                // gaps.
                ordered.forEachIndexed { index, entity -> roomDao.insertPinnedRoom(entity.copy(order = index)) }
            }
        }

    override fun loadTopics(roomName: String): PagedListDataResult<Any, String> {
        val factory = RoomTopicListDataSourceFactory(api, visitedDao, topicMapper, schedulers, roomName)
        // Pages hold 20 topics, and the paging library's default first load is three pages.
        val pagedList = LivePagedListBuilder(factory, PAGE_SIZE).build()
        // Refresh and retry act on whichever data source this LiveData currently holds, and do
        // nothing while it holds none.
        val source = factory.getSourceLiveData()
        // switchMap re-subscribes to the new source's LiveData each time the source changes;
        // itemCount carries the source's room title.
        return PagedListDataResult(
            data = pagedList,
            networkState = Transformations.switchMap(source) { it.networkState },
            initialLoad = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() },
            itemCount = Transformations.switchMap(source) { it.getRoomTitle() }
        )
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
