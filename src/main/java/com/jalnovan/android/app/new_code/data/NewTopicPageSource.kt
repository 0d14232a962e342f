package com.jalnovan.android.app.new_code.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException

/**
 * The common run of the newer services' paged lists: each page is asked for by the key the page
 * before it gave (null for the first), and its load state is posted into the screen's own
 * [networkState] / [initialLoad]. A failed load can be asked for again with [retry].
 *
 * A list given a [loadMoreClick] holder (a box of the first page) puts itself there and loads a
 * next page only when the screen asks for it through [onLoadMoreClick]; till then its state is
 * idle (-13).
 */
abstract class NewTopicPageSource(
    private val networkState: MutableLiveData<NetworkState>,
    private val initialLoad: MutableLiveData<NetworkState>,
    private val loadMoreClick: MutableLiveData<LoadMoreClickInterface>? = null
) : PageKeyedDataSource<String, Any>(), LoadMoreClickInterface {

    /** The rows of one page and the key of the page after it (null on the last). */
    class Page(val items: List<Any>, val next: String?)

    protected val compositeDisposable = CompositeDisposable()

    private var retryLoad: (() -> Unit)? = null

    @Volatile
    private var pendingMore: (() -> Unit)? = null

    init {
        loadMoreClick?.postValue(this)
    }

    /** Loads the page under [key]; [isFirst] is true for the first page, [size] the page size asked for. */
    protected abstract fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page>

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Any>) {
        compositeDisposable.add(
            loadPage(null, true, params.requestedLoadSize)
                .doOnSubscribe {
                    networkState.postValue(NetworkState.loading())
                    initialLoad.postValue(NetworkState.loading())
                }
                .subscribe({ page ->
                    retryLoad = null
                    networkState.postValue(NetworkState.loaded())
                    initialLoad.postValue(if (page.items.isEmpty()) NetworkState.noData() else NetworkState.loaded())
                    callback.onResult(page.items, null, page.next)
                }, { error ->
                    retryLoad = { loadInitial(params, callback) }
                    val state = stateOf(error)
                    networkState.postValue(state)
                    initialLoad.postValue(state)
                })
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        if (loadMoreClick != null) {
            pendingMore = { loadNext(params, callback) }
            networkState.postValue(NetworkState.idle())
            return
        }
        loadNext(params, callback)
    }

    /** The screen asks for the page the list waits with. */
    override fun onLoadMoreClick() {
        val load = pendingMore
        pendingMore = null
        load?.invoke()
    }

    private fun loadNext(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        compositeDisposable.add(
            loadPage(params.key, false, params.requestedLoadSize)
                .doOnSubscribe { networkState.postValue(NetworkState.loading()) }
                .subscribe({ page ->
                    retryLoad = null
                    networkState.postValue(if (page.next == null) NetworkState.endOfList() else NetworkState.loaded())
                    callback.onResult(page.items, page.next)
                }, { error ->
                    retryLoad = { loadNext(params, callback) }
                    networkState.postValue(
                        if (error is IOException) NetworkState.noInternet(error)
                        else NetworkState(NetworkState.STATUS_LOAD_MORE_FAILED, error)
                    )
                })
        )
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        // Lists grow only forwards.
    }

    /** Asks again for the page whose load failed last. */
    fun retry() {
        val load = retryLoad
        retryLoad = null
        load?.invoke()
    }

    /** Asks again for a failed page; when nothing failed, the list loads anew. */
    fun retryAll() {
        if (retryLoad != null) retry() else invalidate()
    }

    /** Drops the pages held and loads the list again from its first page. */
    fun reset() {
        invalidate()
    }

    /** Same as [reset]. */
    fun refresh() {
        invalidate()
    }

    override fun invalidate() {
        compositeDisposable.clear()
        super.invalidate()
    }

    private fun stateOf(error: Throwable): NetworkState =
        if (error is IOException) NetworkState.noInternet(error) else NetworkState.error(error)
}
