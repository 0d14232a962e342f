/*
 * Pages a member's topic list for the Paging library by merging each API page with the locally
 * stored visit history. Both load methods go through loadData, which zips the API page with a DAO
 * read into CombinedData. An empty page is turned into an error. Progress goes to the inherited
 * networkState LiveData, and the initial load also posts to initialState. currentPage is shared by
 * all requests and advances only after a successful page.
 */
package com.jalnovan.android.manager.datasource

import androidx.paging.PageKeyedDataSource
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.ProfileTopicData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ProfileMapper
import com.jalnovan.android.paging.BasePageKeyedDataSource
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class ProfileTopicListDataSource(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ProfileMapper,
    private val schedulers: RxSchedulers,
    private val resourceUrl: String,
    private val memberId: String?
) : BasePageKeyedDataSource<String, Any>() {

    /**
     * Page number sent with each request. It starts at 1 and is bumped only on success, so after
     * the first page loads the next loadAfter asks for page "2", and a failed load retries the
     * same number.
     */
    private var currentPage: Int = 1

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, Any>) {
        compositeDisposable() += loadData(null)
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                networkState().postValue(NetworkState.loading())
                initialState().postValue(NetworkState.loading())
            }
            .map {
                checkDataIsEmpty(it)
            }
            .subscribe({ data ->
                currentPage++
                networkState().postValue(NetworkState.success())
                initialState().postValue(NetworkState.success())
                // A null previous key means nothing is paged before the first page. data.after
                // becomes the key for loadAfter, and a null after tells Paging there are no more
                // pages.
                callback.onResult(data.items, null, data.after)
            }, {
                networkState().postValue(NetworkState.error(it))
                initialState().postValue(NetworkState.error(it))
            })

    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, Any>) {
        compositeDisposable() += loadData(params.key)
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                networkState().postValue(NetworkState.loading())
            }
            .map {
                checkDataIsEmpty(it)
            }
            .subscribe({ data ->
                currentPage++
                networkState().postValue(NetworkState.success())
                callback.onResult(data.items, data.after)
            }, {
                networkState().postValue(NetworkState.error(it))
            })
    }

    private fun checkDataIsEmpty(data: CombinedData) : CombinedData {
        if (data.items.isEmpty()) {
            // Throwing inside map sends an empty page to the error handler, which posts an error
            // state and never calls the callback.
            throw EmptyListException("", null)
        }
        return data
    }

    // Combines the requested topic page with the locally stored visit history
    private fun loadData(key: String?): Observable<CombinedData> {
        // zip pairs the first emission of each source, so a page is delivered only after both the
        // API call and the DAO read finish.
        return Observable.zip(
            loadTopicData(key),
            loadVisitList(),
            zipper()
        )
    }

    private fun loadTopicData(key: String?): Observable<ProfileTopicData> {
        return api.getProfileTopic(resourceUrl, key, key, memberId, currentPage.toString())
            .subscribeOn(schedulers.io())
    }

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        return Observable.fromCallable {
            // The whole visit history is read again for every page, on the io scheduler.
            dao.findAll()
        }.subscribeOn(schedulers.io())
    }

    private fun zipper(): BiFunction<ProfileTopicData, List<VisitedEntity>, CombinedData> {
        return BiFunction { data, visits ->
            val list = mapper.mapTopics(
                data,
                visits
            )
            CombinedData(
                list,
                data.after
            )
        }
    }

    data class CombinedData(val items: List<Any>, val after: String?)
}
