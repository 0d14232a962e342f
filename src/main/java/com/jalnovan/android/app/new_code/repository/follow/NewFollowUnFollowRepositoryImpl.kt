/*
 * Sends follow and unfollow requests for a tag name through the API service. Each request carries
 * an access token built from the account manager's token.
 */
package com.jalnovan.android.app.new_code.repository.follow

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.follow.ResultFollowUnFollowModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.domain.account.AccountManager
import io.reactivex.Observable

class NewFollowUnFollowRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager
) : NewFollowUnFollowRepository {

    override fun getFollow(tagName: String): Observable<ResultFollowUnFollowModel> {
        // The token is read on every call rather than at construction, so a changed account token
        // is used by the next request.
        return apiService.getFollow(
            NewAPIUtils.getAccessToken(accountManager.getToken()),
            tagName
        ).map { it }
    }

    override fun getUnFollow(tagName: String): Observable<ResultFollowUnFollowModel> {
        return apiService.getUnFollow(
            NewAPIUtils.getAccessToken(accountManager.getToken()),
            tagName
        ).map { it }
    }
}
