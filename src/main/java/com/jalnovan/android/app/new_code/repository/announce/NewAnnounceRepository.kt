/*
 * Declares how callers obtain an Observable of announcement results for a room, given a limit.
 */
package com.jalnovan.android.app.new_code.repository.announce

import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import io.reactivex.Observable

interface NewAnnounceRepository {

    fun getAnnounceData(roomName: String, limit: Int): Observable<ResultAnnounceModel>

}
