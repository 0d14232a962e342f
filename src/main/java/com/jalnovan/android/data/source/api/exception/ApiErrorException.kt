/*
 * Open base for API error exceptions: the error's code, converted with toInt(), becomes the
 * ApiException code, or null when the error or its code is null.
 */
package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

open class ApiErrorException(
    message: String?,
    open val error: ApiError?
) : ApiException(error?.code?.toInt(), message)
