/*
 * Declares profile access: paged topics from a resource URL, profile items as an Observable list,
 * and picture deletion.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.androidx.paging.PagedListResult
import io.reactivex.Observable

interface ProfileRepository {
    fun getProfileTopicList(resourceUrl: String,
                            memberId: String?): PagedListResult<Any>

    fun getProfiles(memberId: String?): Observable<List<Any>>

    fun deleteProfilePicture(): Observable<Unit>
}
