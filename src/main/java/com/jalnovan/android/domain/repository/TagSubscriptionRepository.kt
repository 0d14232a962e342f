/*
 * Declares listing, adding and removing tag subscriptions, each answered through an Observable of
 * its own type.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.TagSubscriptionDeleteData
import com.jalnovan.android.data.model.response.TagSubscriptionInsertData
import com.jalnovan.android.data.model.response.TagSubscriptionListData
import io.reactivex.Observable

interface TagSubscriptionRepository {
    /**
     * Omitting device passes "phone"; overriding implementations inherit this default and cannot
     * declare another.
     */
    fun list(
            after: String,
            device: String = "phone"
    ): Observable<TagSubscriptionListData>

    fun insert(tagName: String): Observable<TagSubscriptionInsertData>
    fun delete(tagName: String): Observable<TagSubscriptionDeleteData>
}
