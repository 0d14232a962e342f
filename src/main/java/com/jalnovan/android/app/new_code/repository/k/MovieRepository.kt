/*
 * Contract for sending a tagged score vote of a given type and observing the result.
 */
package com.jalnovan.android.app.new_code.repository.k

import com.jalnovan.android.app.new_code.repository.data.movie.vote_tag.ResultVoteTagModel
import io.reactivex.Observable

interface MovieRepository {
    fun getVoteData(tagName: String, score: Float, type: String): Observable<ResultVoteTagModel>
}
