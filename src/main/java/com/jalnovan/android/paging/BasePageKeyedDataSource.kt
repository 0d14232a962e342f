package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

/**
 * A page-keyed source that loads forward only. It keeps the state of its page loads
 * ([networkState]) and of its first load ([initialState]), the subscriptions of its loads, and the
 * load to repeat after a failure ([retry]).
 */
abstract class BasePageKeyedDataSource<K, V> : PageKeyedDataSource<K, V>() {

    val compositeDisposable = CompositeDisposable()

    val networkState = MutableLiveData<NetworkState>()

    val initialState = MutableLiveData<NetworkState>()

    /** The first load's state under the name some sources use. */
    val initialLoad: MutableLiveData<NetworkState> get() = initialState

    val refreshState: MutableLiveData<NetworkState> get() = initialState

    /** The failed load to run again; null when the last load succeeded. */
    @set:JvmName("assignRetry")
    var retry: Action? = null

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    fun networkState(): MutableLiveData<NetworkState> = networkState

    fun initialState(): MutableLiveData<NetworkState> = initialState

    fun initialLoadState(): MutableLiveData<NetworkState> = initialState

    fun refreshState(): MutableLiveData<NetworkState> = initialState

    fun setRetry(action: Action?) {
        retry = action
    }

    /**
     * Runs the failed load again, once.
     */
    fun retry() {
        val previous = retry
        retry = null
        previous?.run()
    }

    /**
     * Pages only load forward.
     */
    override fun loadBefore(params: LoadParams<K>, callback: LoadCallback<K, V>) {
    }

    override fun invalidate() {
        compositeDisposable.clear()
        super.invalidate()
    }
}
