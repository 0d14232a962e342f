/*
 * Declares the Rx calls for notifications, badge counts, push-token registration and following or
 * unfollowing topics; each result arrives as an Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.NotificationBadgeData
import com.jalnovan.android.data.model.response.SubscribeTopicData
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.uimodel.NotificationData
import io.reactivex.Observable

/**
 * Notifications and topic follows (the push server).
 */
interface FollowRepository {
    fun getNotifications(): Observable<NotificationData>
    /**
     * Sends the push token, which may be null, with the two settings passed as ints.
     */
    fun registerFirebaseToken(firebaseToken: String?, notificationEnabled: Int, soundEnabled: Int): Observable<Any>
    fun unfollowTopic(topicId: String): Observable<Any>
    fun markAllAsRead(): Observable<Any>
    fun subscribeTopicType(topicId: String, subscribeType: String): Observable<SubscribeTopicData>
    /**
     * Returns SuccessData, whereas unfollowTopic returns Any.
     */
    fun unfollowInTopic(topicId: String): Observable<SuccessData>
    fun getNotificationBadges(): Observable<NotificationBadgeData>
}
