/*
 * Adds nothing to ApiErrorException, so handlers match this case by its type only.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

class UnauthorizedException(message: String, error: ApiError?) : ApiErrorException(message, error)
