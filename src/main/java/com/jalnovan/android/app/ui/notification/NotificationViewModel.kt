/*
 * Keeps the notification list for a screen as a LiveData of Resource values, filled from
 * FollowRepository calls that pass through RxThread's applyAsync transform. At construction it
 * registers the push token and the notification and sound settings from NotificationConfig,
 * separately from any list load. Marking all as read and unfollowing a topic both call
 * loadNotificationData again once the repository emits, so observers see the updated list. Every
 * subscription is added to the BaseViewModel disposables.
 */
package com.jalnovan.android.app.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.data.uimodel.NotificationData
import com.jalnovan.android.data.uimodel.NotificationTopic
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.androidx.observer.BaseViewModel
import debug.log.DebugLog

class NotificationViewModel(
        private val repo: FollowRepository,
        private val thread: RxThread,
        private val notificationConfig: NotificationConfig,
        private val account: AccountManager
) : BaseViewModel() {

    /**
     * Observers only see this through notifications, and each load overwrites it with a loading,
     * success or error value.
     */
    private val _notifications = MutableLiveData<Resource<NotificationData>>()
    val notifications: LiveData<Resource<NotificationData>> get() = _notifications

    /**
     * With no logged-in account it publishes an error wrapping an IllegalStateException and starts
     * no request. Example: the defaults give isRefreshing false and showLoading false, so no
     * loading value is posted and the old list stays until success or error replaces it.
     */
    fun loadNotificationData(isRefreshing: Boolean = false, showLoading: Boolean = false) {
        if (!account.isLoggedIn()) {
            _notifications.value = Resource.error(IllegalStateException())
            return
        }

        disposables().add(
                repo
                        .getNotifications()
                        .doOnSubscribe {
                            // With showLoading false the current value stays until the result
                            // arrives, so the list does not flash a loading state. This runs on
                            // the subscribing (io) thread, so the state is posted.
                            if (showLoading) {
                                _notifications.postValue(Resource.loading(isRefreshing))
                            }
                        }
                        .compose(thread.applyAsync())
                        .subscribe({
                            DebugLog.log("loadNotificationData() called with: data = [$it]")
                            // setValue must run on the main thread, so this relies on applyAsync
                            // delivering results there.
                            _notifications.value = Resource.success(it)
                        }, {
                            DebugLog.log("loadNotificationData() called with: error = [$it]")
                            // Replaces any shown list with an error Resource built only from the
                            // throwable.
                            _notifications.value = Resource.error(it)
                        })
        )
    }

    init {
        // Settings are read once, when the ViewModel is built, so later changes to
        // NotificationConfig are not sent by this call, and failures are only logged.
        disposables().add(
                repo
                        .registerFirebaseToken(
                                notificationConfig.getFirebaseToken(),
                                notificationConfig.getNotificationEnabledInt(),
                                notificationConfig.getSoundEnabledInt()
                        )
                        .compose(thread.applyAsync())
                        .subscribe({
                            DebugLog.log("null() called with: success = [$it]")
                        }, {
                            DebugLog.log("null() called with: error = [$it]")
                        })
        )
    }

    /**
     * The reload runs after each emission from markAllAsRead, with defaults, so no loading state
     * appears. On failure there is no reload.
     */
    fun markAsReadAll() {
        disposables().add(
                repo
                        .markAllAsRead()
                        .compose(thread.applyAsync())
                        .doOnNext {
                            loadNotificationData()
                        }
                        .subscribe({
                            DebugLog.log("markAsReadAll() called with: success = [$it]")
                        }, {
                            DebugLog.log("markAsReadAll() called with: error = [$it]")
                        })
        )
    }

    /**
     * A null topic does nothing. After a successful unfollow the list reloads, and on failure it
     * stays as it was.
     */
    fun onNotificationUnfollow(topic: NotificationTopic?) {
        if (topic != null) {
            disposables().add(
                    repo
                            .unfollowTopic(topic.id)
                            .compose(thread.applyAsync())
                            .doOnNext {
                                loadNotificationData()
                            }
                            .subscribe({
                                DebugLog.log("onNotificationUnfollow() called with: success = [$it]")
                            }, {
                                DebugLog.log("onNotificationUnfollow() called with: error = [$it]")
                            })
            )
        }
    }

}
