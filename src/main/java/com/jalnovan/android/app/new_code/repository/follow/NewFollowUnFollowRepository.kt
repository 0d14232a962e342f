/*
 * Two calls, follow and unfollow, each take a tag name and emit a ResultFollowUnFollowModel
 * through an RxJava Observable.
 */
package com.jalnovan.android.app.new_code.repository.follow

import com.jalnovan.android.app.new_code.repository.data.follow.ResultFollowUnFollowModel
import io.reactivex.Observable

/**
 * Follows and unfollows a tag.
 */
interface NewFollowUnFollowRepository {
    fun getFollow(tagName: String): Observable<ResultFollowUnFollowModel>

    fun getUnFollow(tagName: String): Observable<ResultFollowUnFollowModel>
}
