/*
 * Exposes the notification and topic-follow endpoints of the same JSON API: listing notifications,
 * reading the badge count, marking all as read, registering a push token, and subscribing to or
 * unfollowing topics. Every method calls BaseApi.callJson with an endpoint name, an optional
 * Params form, the class the reply is parsed into, and the value from
 * BridgeCoreAndProjectSingleton. The Authenticator given to the constructor is passed on to
 * BaseApi together with the client, base URL, Gson builder and sign key.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import com.jalnovan.android.data.model.response.NotificationBadgeData
import com.jalnovan.android.data.model.response.NotificationData
import com.jalnovan.android.data.model.response.SubscribeTopicData
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class FollowApi(client: OkHttpClient, baseUrl: HttpUrl, gsonBuilder: GsonBuilder, signKey: ByteArray,authenticator: Authenticator) :
        BaseApi(client, baseUrl, gsonBuilder,signKey,authenticator) {

    /**
     * Uses the callJson overload that takes no Params argument, whereas getNotificationBadges
     * sends an empty Params().
     */
    fun getNotificationList(): Observable<NotificationData> {
        return callJson("get_list_notification_app",
            NotificationData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    /**
     * firebaseId may be null and is still added as the register_token field, while notification,
     * sound and deviceOs are sent as the strings given. The reply is read as Any, so callers get
     * no typed data.
     */
    fun registerFirebaseToken(firebaseId: String?, notification: String, sound: String, deviceOs: String): Observable<Any> {
        return callJson("RegisterAppToken",
                Params()
                        .field("register_token", firebaseId)
                        .field("open_noti", notification)
                        .field("open_sound", sound)
                        .field("device_os", deviceOs), Any::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun unfollowTopic(topicId: String): Observable<Any> {
        return callJson("send_unfollow_topic_app",
                Params()
                        .field("topic_id", topicId),
                Any::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun markReadAll(): Observable<Any> {
        return callJson("send_read_all_app",
            Any::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun subscribeTopic(topicId: String, subscribeType: String): Observable<SubscribeTopicData> {
        return callJson("subscribe_topic_app",
                Params()
                        .field("topic_id", topicId)
                        .field("subscribe_type", subscribeType),
                SubscribeTopicData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    /**
     * Calls the same send_unfollow_topic_app endpoint as unfollowTopic, but reads the reply as
     * SuccessData instead of Any.
     */
    fun unfollowInTopic(topicId: String): Observable<SuccessData> {
        return callJson("send_unfollow_topic_app",
                Params()
                        .field("topic_id", topicId),
                SuccessData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun getNotificationBadges(): Observable<NotificationBadgeData> {
        return callJson("get_badge_count_app",
                Params(),
                NotificationBadgeData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

}
