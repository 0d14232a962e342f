/*
 * A bare ApiErrorException subtype carrying just the message and an optional error, distinguished
 * by type alone.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

class HasBanException(message: String, error: ApiError?) : ApiErrorException(message, error)
