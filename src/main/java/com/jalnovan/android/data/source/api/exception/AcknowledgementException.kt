/*
 * An API error exception that also holds a non-null action id and access token next to the message
 * and optional error.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.AccessToken
import com.jalnovan.android.data.source.api.model.ApiError

class AcknowledgementException(
    message: String,
    error: ApiError?,
    val actionId: String,
    val token: AccessToken
) : ApiErrorException(message, error)
