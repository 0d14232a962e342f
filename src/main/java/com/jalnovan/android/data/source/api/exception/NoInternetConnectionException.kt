package com.jalnovan.android.data.source.api.exception

import java.io.IOException

/**
 * Thrown by NetworkMonitorInterceptor before a request is sent while the device is offline. An
 * IOException, so OkHttp hands it to the caller as a failed call.
 */
class NoInternetConnectionException : IOException("No internet connection")
