/*
 * Reports whether ConnectivityManager has an active network, treating any failure to query it as
 * available.
 */
package com.jalnovan.android.app.new_code.utils

import android.content.Context
import android.net.ConnectivityManager
import com.jalnovan.android.common.utils.AppContextHolder

class NetworkUtils {

    companion object {
        @Synchronized
        fun isNetworkAvailable(): Boolean {
            return try {
                (AppContextHolder.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null;
            } catch (e: Exception){
                // Any exception while getting the service or its network info counts as online.
                true;
            }
        }
    }
}
