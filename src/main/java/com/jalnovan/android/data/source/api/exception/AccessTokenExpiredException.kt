package com.jalnovan.android.data.source.api.exception

/**
 * The access token was still refused after one refresh and retry.
 */
class AccessTokenExpiredException : ApiException(null, "The access token provided has expired")
