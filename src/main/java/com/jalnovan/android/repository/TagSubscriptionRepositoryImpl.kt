/*
 * Implements TagSubscriptionRepository by passing each insert, delete and list call straight to
 * TagSubscriptionApi. It adds no caching, scheduling or mapping, so the returned Observable is the
 * API's own, and threading and error handling are left to whoever subscribes.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.TagSubscriptionDeleteData
import com.jalnovan.android.data.model.response.TagSubscriptionInsertData
import com.jalnovan.android.data.model.response.TagSubscriptionListData
import com.jalnovan.android.data.source.api.TagSubscriptionApi
import com.jalnovan.android.domain.repository.TagSubscriptionRepository
import io.reactivex.Observable

class TagSubscriptionRepositoryImpl(
    private val subscriptionApi: TagSubscriptionApi
) : TagSubscriptionRepository {

    override fun insert(tagName: String): Observable<TagSubscriptionInsertData> {
        return subscriptionApi.insert(tagName)
    }

    override fun delete(tagName: String): Observable<TagSubscriptionDeleteData> {
        return subscriptionApi.delete(tagName)
    }

    override fun list(
        after: String,
        device: String
    ): Observable<TagSubscriptionListData> {
        // The after and device strings are forwarded unchanged; their meaning is decided by
        // TagSubscriptionApi.
        return subscriptionApi.list(after, device)
    }
}
