package com.jalnovan.android.app.new_code.utils

import android.widget.Toast
import com.jalnovan.androidx.app.AppContextHolder

class LogUtils {
    companion object {
        fun showToast(value: String) {
            Toast.makeText(AppContextHolder.instance.getAppContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
}
