/*
 * Pages a room's topic list for the paging library by pairing each page fetched through
 * ResourceApi with the full visited list read from VisitedDao, then letting the mapper turn both
 * into display items. loadInitial and loadAfter both go through loadData and post loading, loaded
 * or error states to the base class's state holders. On failure each one stores a retry action
 * that re-runs the same load with the same params and callback. The first page also publishes the
 * room title.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.RoomTopicListData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

class RoomTopicListDataSource(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val roomName: String
) : BasePageKeyedDataSource<String, Any>() {

    /**
     * Set only from the first page's response, so it stays unset if that load fails.
     */
    private val roomTitle = MutableLiveData<String>()

    fun getRoomTitle(): LiveData<String> = roomTitle

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Any>
    ) {
        // Unlike loadAfter, this also drives refreshState and rejects an empty page.
        compositeDisposable() += loadData(null, true)
            .subscribeOn(schedulers.computation())
            .doOnSubscribe {
                networkState().postValue(NetworkState.loading())
                refreshState().postValue(NetworkState.loading())
            }
            .map { checkDataIsEmpty(it) }
            .subscribe(
                {
                    retry = null
                    roomTitle.postValue(it.roomName)
                    networkState().postValue(NetworkState.loaded())
                    refreshState().postValue(NetworkState.loaded())
                    // The previous key is always empty, and only the response's after key leads to
                    // further pages.
                    callback.onResult(it.items, "", it.after)
                },
                {
                    retry = Action { loadInitial(params, callback) }
                    val error: NetworkState = NetworkState.error(it)
                    networkState().postValue(error)
                    refreshState().postValue(error)
                }
            )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        // Pages after the first are passed on even when empty.
        compositeDisposable() += loadData(params.key, false)
            .subscribeOn(schedulers.io())
            .doOnSubscribe { networkState().postValue(NetworkState.loading()) }
            .subscribe(
                {
                    retry = null
                    networkState().postValue(NetworkState.loaded())
                    callback.onResult(it.items, it.after)
                },
                {
                    retry = Action { loadAfter(params, callback) }
                    networkState().postValue(NetworkState.error(it))
                }
            )
    }

    private fun loadTopicData(key: String?): Observable<RoomTopicListData> {
        return api.getTopicListByRoomName(roomName, key).subscribeOn(schedulers.io())
    }

    /**
     * zip emits only once both the page request and the visited query have emitted, and it fails
     * if either one fails, so a database error also fails the page load.
     */
    private fun loadData(key: String?, initialLoad: Boolean): Observable<CombinedData> =
        Observable
            .zip(
                loadTopicData(key),
                loadVisitList(),
                zipper(initialLoad)
            )

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        return Observable
            .fromCallable { dao.findAll() }
            .subscribeOn(schedulers.io())
    }

    /**
     * initialLoad is forwarded to the mapper unchanged, so it knows which kind of load produced
     * the page.
     */
    private fun zipper(initialLoad: Boolean) =
        BiFunction<RoomTopicListData, List<VisitedEntity>, CombinedData> { data, visits ->
            val items = mapper.map(data, visits, initialLoad)
            CombinedData(data.roomName, items, data.after)
        }

    // An empty first page is reported as an error.
    private fun checkDataIsEmpty(it: CombinedData): CombinedData {
        if (it.items.isEmpty()) {
            throw EmptyListException("", null)
        }
        return it
    }

    /**
     * The room name and after key are copied from the response, while items is the mapper's
     * output.
     */
    data class CombinedData(val roomName: String?, val items: List<Any>, val after: String?)
}
