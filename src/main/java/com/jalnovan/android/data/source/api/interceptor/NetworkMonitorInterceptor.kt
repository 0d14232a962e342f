/*
 * Fails an OkHttp request early with NoInternetConnectionException whenever the injected
 * NetworkMonitor reports no connection; otherwise passes the request on unchanged.
 */
package com.jalnovan.android.data.source.api.interceptor

import com.jalnovan.android.data.source.api.exception.NoInternetConnectionException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkMonitorInterceptor(private val monitor: NetworkMonitor) : Interceptor {

    interface NetworkMonitor {
        val isConnected: Boolean
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Checked before proceed, so no request leaves while the monitor reports offline.
        if (!monitor.isConnected) throw NoInternetConnectionException()
        val request = chain.request()
        return chain.proceed(request)
    }
}
