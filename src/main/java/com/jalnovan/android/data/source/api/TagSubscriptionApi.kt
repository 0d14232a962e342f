/*
 * Wraps three tag-follow endpoints on top of BaseApi, passing every constructor argument through
 * unchanged. Each method builds Params with its fields and names an endpoint string and the
 * response class to map the reply into. It also passes the value from
 * BridgeCoreAndProjectSingleton's onBridgeSendConfigVersionSprint4Y2021, then returns the
 * Observable that callJson produces.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import com.jalnovan.android.data.model.response.TagSubscriptionInsertData
import com.jalnovan.android.data.model.response.TagSubscriptionDeleteData
import com.jalnovan.android.data.model.response.TagSubscriptionListData
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class TagSubscriptionApi(
    client: OkHttpClient,
    baseUrl: HttpUrl,
    gsonBuilder: GsonBuilder,
    signKey: ByteArray,
    authenticator: Authenticator
) : BaseApi(client, baseUrl, gsonBuilder, signKey, authenticator) {


    /**
     * Follows one tag, sent as the single field tag_name.
     */
    fun insert(tag: String): Observable<TagSubscriptionInsertData> {
        return callJson(
            "send_follow_tags",
            Params()
                .field("tag_name", tag),
            TagSubscriptionInsertData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    /**
     * Unfollows a tag; it sends the same tag_name field as insert but to the unfollow endpoint.
     */
    fun delete(tag: String): Observable<TagSubscriptionDeleteData> {
        return callJson(
            "send_unfollow_tags",
            Params()
                .field("tag_name", tag),
            TagSubscriptionDeleteData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    /**
     * Fetches the followed-tag list; after is sent as last_tag_time and device as device, both
     * passed through unchecked.
     */
    fun list(after: String, device: String) : Observable<TagSubscriptionListData> {
        return callJson(
            "get_follow_tags_list",
            Params()
                .field("last_tag_time", after)
                .field("device", device),
            TagSubscriptionListData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }
}
