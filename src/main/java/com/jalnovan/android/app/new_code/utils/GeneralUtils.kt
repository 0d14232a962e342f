/*
 * Resolves the theme's actionBarSize attribute for an activity and converts it to pixels with the
 * display metrics, returning 0 when the theme doesn't resolve it.
 */
package com.jalnovan.android.app.new_code.utils

import android.util.TypedValue
import com.jalnovan.androidx.base.BaseActivity

class GeneralUtils {
    companion object{
        fun getActionBarHeight(mActivity: BaseActivity):Int{
            var actionBarHeight = 0
            val tv = TypedValue()
            if (mActivity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mActivity.resources.displayMetrics)
            }
            return actionBarHeight
        }

    }
}
