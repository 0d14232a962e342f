/*
 * Declares sending an acknowledgement for an action id and token, answered through an Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.AcknowledgeMessageData
import io.reactivex.Observable

interface AcknowledgeRepository {
    fun sendAcknowledgeMessage(actionId: String?, token: String?): Observable<AcknowledgeMessageData>
}
