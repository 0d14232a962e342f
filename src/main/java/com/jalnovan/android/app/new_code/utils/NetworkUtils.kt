package com.jalnovan.android.app.new_code.utils

import android.content.Context
import android.net.ConnectivityManager
import com.jalnovan.androidx.app.AppContextHolder

class NetworkUtils {

    companion object {
        @Synchronized
        fun isNetworkAvailable(): Boolean {
            return try {
                (AppContextHolder.instance.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null;
            } catch (e: Exception){
                true;
            }
        }
    }
}
