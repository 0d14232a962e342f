/*
 * Answers whether the device has a usable network by asking ConnectivityManager about the active
 * network, and logs the transport flags it sees. Which query runs depends on the SDK level:
 * capabilities on API 23 and up, the active NetworkInfo type below that. The value is recomputed
 * on every read, so NetworkMonitorInterceptor sees the current state on each request.
 */
package com.jalnovan.android.data.source.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.jalnovan.android.data.source.api.interceptor.NetworkMonitorInterceptor.NetworkMonitor
import debug.log.DebugLog

class NetworkMonitorImpl(private val context: Context) : NetworkMonitor {

    override val isConnected: Boolean
        get() {
            // Stays null when the service, active network or its info is missing, so the result
            // can fall back to false.
            var isConnected: Boolean? = null
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.apply {
                // On API 23 and up, transports of the active network decide; if activeNetwork has
                // no capabilities, nothing is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getNetworkCapabilities(activeNetwork)?.run {
                        DebugLog.debug("isConnected() called TRANSPORT_CELLULAR = [%b], TRANSPORT_WIFI = [%b], TRANSPORT_ETHERNET = [%b]",
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        )
                        // VPN counts as connected here even though the log line above does not
                        // print it.
                        isConnected = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activeNetworkInfo?.run {
                        DebugLog.debug("isConnected() called TYPE_MOBILE = [%b], TYPE_WIFI = [%b], TYPE_ETHERNET = [%b], TYPE_VPN = [%b]",
                            type == ConnectivityManager.TYPE_MOBILE,
                            type == ConnectivityManager.TYPE_WIFI,
                            type == ConnectivityManager.TYPE_ETHERNET,
                            type == ConnectivityManager.TYPE_VPN
                        )
                        isConnected = type == ConnectivityManager.TYPE_WIFI ||
                                type == ConnectivityManager.TYPE_MOBILE ||
                                type == ConnectivityManager.TYPE_ETHERNET ||
                                type == ConnectivityManager.TYPE_VPN
                    }
                } else {
                    // Below Lollipop, only wifi, mobile and ethernet types count; the NetworkInfo
                    // connected flag is logged but not part of the result.
                    activeNetworkInfo?.run {
                        DebugLog.debug("isConnected() called TYPE_MOBILE = [%b], TYPE_WIFI = [%b], TYPE_ETHERNET = [%b], isConnected = [%b]",
                            type == ConnectivityManager.TYPE_MOBILE,
                            type == ConnectivityManager.TYPE_WIFI,
                            type == ConnectivityManager.TYPE_ETHERNET,
                            activeNetworkInfo!!.isConnected
                        )
                        isConnected = type == ConnectivityManager.TYPE_WIFI ||
                                type == ConnectivityManager.TYPE_MOBILE ||
                                type == ConnectivityManager.TYPE_ETHERNET
                    }
                }
            }
            // For example, no ConnectivityManager or no active network gives false rather than
            // null.
            return isConnected ?: false
        }

    /**
     * Reading isConnected here queries the system again and writes a debug log line.
     */
    override fun toString(): String {
        return ("NetworkMonitorImpl(" +
                "isConnected=$isConnected" +
                ")")
    }
}
