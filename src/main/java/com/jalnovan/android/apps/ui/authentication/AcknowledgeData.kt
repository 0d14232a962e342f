package com.jalnovan.android.apps.ui.authentication

import com.jalnovan.android.data.source.api.model.AccessToken

/**
 * A notice the server asks the member to accept before the sign-in goes through: the action id to
 * accept and the notice itself, as the login error carried them.
 */
data class AcknowledgeData(
    val actionId: String,
    val accessToken: AccessToken
)
