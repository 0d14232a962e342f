/*
 * Adds no members to ApiErrorException, so catch blocks can tell this case apart only by its type.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

class EmptyListException(message: String, error: ApiError?) : ApiErrorException(message, error)
