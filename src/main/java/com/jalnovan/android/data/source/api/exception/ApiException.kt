package com.jalnovan.android.data.source.api.exception

/**
 * An error the API reported. code is the server's numeric error code when it sent one (for
 * example 2300404 for a token the server no longer knows), else null.
 */
open class ApiException(
    val code: Int?,
    message: String?
) : RuntimeException(message)
