package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError
import com.jalnovan.android.data.source.api.model.ApiTopic

/**
 * Adds a timeout and an optional topic to the usual API error.
 */
class CountDownException(
    message: String,
    error: ApiError?,
    val timeout: Int,
    val topic: ApiTopic?
) : ApiErrorException(message, error) {

    /** The wait in seconds, under the name the comment screens read. */
    val countDown: Int get() = timeout
}
