/*
 * Shows a short Toast with the given text, using the context held by AppContextHolder.
 */
package com.jalnovan.android.app.new_code.utils

import android.widget.Toast
import com.jalnovan.android.common.utils.AppContextHolder

class LogUtils {
    companion object {
        fun showToast(value: String) {
            Toast.makeText(AppContextHolder.getInstance().context, value, Toast.LENGTH_SHORT).show()
        }
    }
}
