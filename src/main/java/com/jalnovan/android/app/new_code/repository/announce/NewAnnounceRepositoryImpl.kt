/*
 * Requests announcements for a room with the header from NewAPIUtils and the caller's limit, then
 * maps each result through the identity mapper, so the emitted model is unchanged.
 */
package com.jalnovan.android.app.new_code.repository.announce

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import io.reactivex.Observable

class NewAnnounceRepositoryImpl(private val apiService: ApiService) : NewAnnounceRepository {

    override fun getAnnounceData(roomName: String, limit: Int): Observable<ResultAnnounceModel> =
        apiService.getAnnounce(NewAPIUtils.getNewForceAPIHeader(), roomName, limit)
            .map(AnnounceIdentityMapper)
}
