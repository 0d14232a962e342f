package com.jalnovan.android.data.source.api.exception

import com.jalnovan.android.data.source.api.model.ApiError

/**
 * A social sign-in whose e-mail belongs to an existing member: the account must be linked first
 * (need_add_meta). nickname and email are the existing member's.
 */
class RequireConnectAccountException(
    message: String,
    error: ApiError?,
    val nickname: String,
    val email: String
) : ApiErrorException(message, error)
