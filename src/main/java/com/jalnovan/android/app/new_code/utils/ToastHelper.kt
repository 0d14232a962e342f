package com.jalnovan.android.app.new_code.utils

import android.widget.Toast
import com.jalnovan.android.common.utils.AppContextHolder

/** A short toast of the app's context, for screens that show a message without a view at hand. */
object ToastHelper {

    @JvmStatic
    fun show(message: String) {
        Toast.makeText(AppContextHolder.getInstance().context, message, Toast.LENGTH_SHORT).show()
    }
}
