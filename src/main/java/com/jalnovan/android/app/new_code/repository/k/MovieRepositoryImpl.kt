/*
 * Sends a tagged score vote to the API service along with the current account's access token,
 * which is passed through NewAPIUtils before use.
 */
package com.jalnovan.android.app.new_code.repository.k

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.movie.vote_tag.ResultVoteTagModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import io.reactivex.Observable

class MovieRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager
) : MovieRepository {

    override fun getVoteData(
        tagName: String,
        score: Float,
        type: String
    ): Observable<ResultVoteTagModel> {
        // The token is read anew on every call, so each request uses whichever account token is
        // current at that moment.
        return apiService.getVoteTag(
            NewAPIUtils.getAccessToken(accountManager.getAccessToken()),
            tagName, score, type
        )
            .map { it }
    }
}
