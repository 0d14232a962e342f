/*
 * Backs the main tab screen: when built, it posts -1 to both tab position streams, refreshes
 * cached data if the last successful fetch is over an hour old, and loads the notification badge
 * count. Results reach the UI through LiveData holding Event wrappers or LiveEvent values, and
 * every Rx subscription is added to compositeDisposable. Exit handling uses the readyToExit flag
 * as a two-second double-press window.
 */
package com.jalnovan.android.app.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.SpecialEventDialogData
import com.jalnovan.android.data.source.api.exception.DeprecatedException
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.CacheRepository
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.SpecialEventRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event
import debug.log.DebugLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainTabViewModel constructor(
        private val accountManager: AccountManager,
        private val cacheRepo: CacheRepository,
        private val followRepo: FollowRepository,
        private val specialEventRepository: SpecialEventRepository,
        private val prefs: AppPreferences,
        private val thread: RxThread
) : BaseViewModel() {

    /**
     * Set to true by the first checkForReadyToExit call and cleared by a two-second timer; a
     * second call while it is true emits an exit of true.
     */
    private var readyToExit = false

    private val mutableNotificationBadge = MutableLiveData<Event<Int>>()
    val notificationBadge: LiveData<Event<Int>>
        get() = mutableNotificationBadge

    private val mutableMessageBadges = MutableLiveData<Event<Int>>()
    val messageBadges: LiveData<Event<Int>>
        get() = mutableMessageBadges

    private val mutableExitEvent = LiveEvent<Boolean>()
    val exitEvent: LiveData<Boolean>
        get() = mutableExitEvent

    val event = MutableLiveData<Event<SpecialEventDialogData>>()

    private val mutableApiDeprecationEvent = MutableLiveData<Event<String?>>()
    val apiDeprecationEvent: LiveData<Event<String?>>
        get() = mutableApiDeprecationEvent

    private val mutableTabSelectedPosition = LiveEvent<Int>()

    val tabSelectedPosition: LiveData<Int>
        get() = mutableTabSelectedPosition
    private val mutableTabReselectedPosition = LiveEvent<Int>()

    val tabReselectedPosition: LiveData<Int>
        get() = mutableTabReselectedPosition

    init {
        // set default
        mutableTabSelectedPosition.postValue(-1)
        mutableTabReselectedPosition.postValue(-1)

        // Both calls start asynchronous work, so their results can arrive in either order.
        updateCached()
        loadNotificationBadges()
    }

    private fun updateCached() {
        // Time is in seconds, the same unit fetchFinished stores, so the difference is in seconds.
        // For example, with lastFetchTime 1000 and now 4700, 3700 > 3600 and the cache refreshes;
        // a gap of exactly 3600 does not.
        val now = System.currentTimeMillis() / 1000
        val threshold = 60 * 60 // 1 hour
        if (now - prefs.lastFetchTime > threshold) {
            val disposable = cacheRepo.update()
                    .compose(thread.applyAsync())
                    .subscribe({ data ->
                        DebugLog.log("fetchDefaultData() called with: data = [$data]")
                        fetchFinished(now, true)
                    }, { throwable ->
                        DebugLog.log("fetchDefaultData() called with: throwable = [$throwable]")
                        // A DeprecatedException posts its message, which may be null, and skips
                        // fetchFinished. Any other error passes false, so the stored time stays
                        // old and the next check retries.
                        if (throwable is DeprecatedException) {
                            mutableApiDeprecationEvent.value = Event(throwable.message)
                        } else {
                            fetchFinished(now, false)
                        }
                    })
            compositeDisposable += disposable
        } else {
            // Cache is still fresh; with false, fetchFinished changes nothing and the stored time
            // is kept.
            fetchFinished(now, false)
        }
    }

    fun loadNotificationBadges() {
        // Logged-out users get a badge of 0 without a request. A failed request below also yields
        // 0, so observers always receive a count.
        if (!accountManager.isLoggedIn()) {
            mutableNotificationBadge.value = Event(0)
            return
        }
        val disposable = followRepo.getNotificationBadges()
                .compose(thread.applyAsync())
                .subscribe({ data ->
                    DebugLog.log("loadNotificationBadges() called with: data = [$data]")
                    mutableNotificationBadge.value = Event(data.count)
                }, { error ->
                    DebugLog.log("loadNotificationBadges() called with: error = [$error]")
                    mutableNotificationBadge.value = Event(0)
                })
        compositeDisposable += disposable
    }

    /**
     * Only a successful update advances the stored fetch time.
     */
    private fun fetchFinished(currentTime: Long, succeeded: Boolean) {
        if (succeeded) {
            prefs.setFetchTime(currentTime)
        }
    }

    /**
     * The first call emits false and arms the flag; a second call within two seconds emits true.
     * Once the timer clears the flag, the next call starts over with false.
     */
    fun checkForReadyToExit() {
        if (readyToExit) {
            mutableExitEvent.value = true
        } else {
            mutableExitEvent.value = false
            readyToExit = true
            val disposable = Completable.complete()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(2, TimeUnit.SECONDS) // 2 seconds
                    .subscribe {
                        readyToExit = false
                    }
            compositeDisposable += disposable
        }
    }

    /**
     * The request uses prefs.specialEventKey. Errors are only logged, so event keeps its previous
     * value.
     */
    fun getSpecialEvent() {
        val disposable = specialEventRepository.getSpecialEvent(prefs.specialEventKey)
                .compose(thread.applyAsync())
                .subscribe({ data ->
                    DebugLog.log("getSpecialEvent() called with: data = [$data]")
                    event.value = Event(data)
                }, { throwable ->
                    DebugLog.log("getSpecialEvent() called with: throwable = [$throwable]")
                })
        compositeDisposable += disposable
    }

    fun setNewMessages(newMessages: Int) {
        // Wrapping the count in Event lets observers tell a new value from one already seen.
        mutableMessageBadges.value = Event(newMessages)
    }

    fun onTabReselected(position: Int) {
        // LiveEvent delivers the position to observers as a one-time value, so reselecting the
        // same tab again still notifies them.
        mutableTabReselectedPosition.value = position
    }

}
