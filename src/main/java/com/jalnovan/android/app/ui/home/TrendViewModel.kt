/*
 * Fetches the feed list from HomeRepository and publishes the outcome through three LiveData
 * streams: loading, items and error. Each initialLoad subscribes to myFeedList through
 * thread.applyAsync. It marks loading when the subscription starts, then sets either the items or
 * the error message. The mutable holders stay private, so only this class writes them.
 */
package com.jalnovan.android.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.domain.repository.HomeRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import debug.log.DebugLog

class TrendViewModel(
  private val repository: HomeRepository,
  private val thread: RxThread
) : BaseViewModel() {

  private val loadingLiveData = MutableLiveData<Boolean>()
  private val itemsLiveData = MutableLiveData<List<Any>>()
  private val errorLiveData = MutableLiveData<String>()

  val loading: LiveData<Boolean>
    get() = loadingLiveData

  val items: LiveData<List<Any>>
    get() = itemsLiveData

  val error: LiveData<String>
    get() = errorLiveData

  fun initialLoad() {
    loadData()
  }

  private fun loadData() {
    // The subscription is added to disposables inherited from BaseViewModel instead of being held
    // in a field.
    disposables += repository.myFeedList()
        .compose(thread.applyAsync())
        .doOnSubscribe {
          // Nothing here sets loading back to false, so observers treat a new items or error value
          // as the end of loading.
          loadingLiveData.value = true
        }
        .subscribe({
          itemsLiveData.value = it
          DebugLog.log("initialLoad() called with: list = [$it]")
        }, {
          // Only the throwable's message reaches observers; the stack trace goes to DebugLog
          // alone.
          errorLiveData.value = it.message
          DebugLog.log("initialLoad() called with: throwable = [$it]")
        })
  }
}
