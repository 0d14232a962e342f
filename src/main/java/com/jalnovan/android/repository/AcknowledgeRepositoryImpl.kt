package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.AcknowledgeMessageData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.AcknowledgeRepository
import io.reactivex.Observable

/**
 * Accepts a notice the server showed at sign-in. The member is not signed in yet, so the access
 * token the server sent with the notice goes with the acceptance.
 */
class AcknowledgeRepositoryImpl(private val api: ResourceApi) : AcknowledgeRepository {

    override fun sendAcknowledgeMessage(actionId: String?, token: String?): Observable<AcknowledgeMessageData> =
        api.acceptAcknowledge(actionId, token)
}
