/*
 * Backs FollowRepository with FollowApi. Each method forwards one request and returns the api
 * observable. Only getNotifications changes the payload, building NotificationData from the
 * response through NotificationMapper. The class keeps no state of its own, so calls may be made
 * in any order.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.NotificationBadgeData
import com.jalnovan.android.data.model.response.SubscribeTopicData
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.source.api.Authenticator
import com.jalnovan.android.data.source.api.FollowApi
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.mapper.NotificationMapper
import com.jalnovan.android.data.uimodel.NotificationData
import io.reactivex.Observable

class FollowRepositoryImpl(private val followApi: FollowApi,
                           private val authenticator: Authenticator,
                           private val notificationMapper: NotificationMapper) : FollowRepository {

    /**
     * Keeps the response's b() value beside the mapped items. Each item goes through the mapper,
     * which leaves out one that names no member, and an empty list gives empty data.
     */
    override fun getNotifications(): Observable<NotificationData> {
        return followApi.getNotificationList()
                .map { response ->
                    NotificationData(response.b(), response.a().mapNotNull { notificationMapper.map(it) })
                }
    }

    override fun registerFirebaseToken(firebaseToken: String?, notificationEnabled: Int, soundEnabled: Int): Observable<Any> {
        // Both flags are sent as decimal strings, so 1 becomes "1", along with the fixed platform
        // value "Android". A null token is forwarded as is.
        return followApi.registerFirebaseToken(firebaseToken, notificationEnabled.toString(), soundEnabled.toString(), "Android")
    }

    override fun unfollowTopic(topicId: String): Observable<Any> {
        return followApi.unfollowTopic(topicId)
    }

    override fun markAllAsRead(): Observable<Any> {
        // Maps to the api's markReadAll request; the Any result carries no typed payload.
        return followApi.markReadAll()
    }

    override fun subscribeTopicType(topicId: String, subscribeType: String): Observable<SubscribeTopicData> {
        return followApi.subscribeTopic(topicId, subscribeType)
    }

    override fun unfollowInTopic(topicId: String): Observable<SuccessData> {
        // Uses a separate endpoint from unfollowTopic and returns SuccessData instead of Any.
        return followApi.unfollowInTopic(topicId)
    }

    override fun getNotificationBadges(): Observable<NotificationBadgeData> {
        return followApi.getNotificationBadges()
    }

}
