package com.jalnovan.android.data.source.api.exception

/**
 * The server no longer serves this app version (error code 9000000); message is the server's text.
 */
class DeprecatedException(
    message: String,
    code: String?
) : ApiException(code?.toIntOrNull(), message)
