package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.common.utils.AppContextHolder

/** Converts density-independent sizes to pixels for the current screen. */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Float =
        dp * AppContextHolder.getInstance().context.resources.displayMetrics.density
}
