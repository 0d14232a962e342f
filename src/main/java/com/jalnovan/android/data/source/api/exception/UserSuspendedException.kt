/*
 * A subtype with no fields of its own, carrying only the message and an optional error.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

class UserSuspendedException(message: String, error: ApiError?) : ApiErrorException(message, error)
