package com.jalnovan.androidx.util

import androidx.annotation.StyleRes
import com.jalnovan.androidx.base.R
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton

class StatusBarUtils {
    companion object {
        // status 1 selects the develop colors, status 2 the staging colors
        fun getStatusBarColor(status: Int): Int? {
            // Any status other than 1 or 2 gives null; a non-PHP backend picks the plain color,
            // otherwise the _php variant.
            when (status) {
                1 -> {
                    if (BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()) return R.color.status_bar_type_develop
                    else return R.color.status_bar_type_develop_php
                }
                2 -> {
                    if (BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()) return R.color.status_bar_type_staging
                    else return R.color.status_bar_type_staging_php
                }
                else -> return null
            }
        }

        /**
         * The activity theme for the saved theme preference: [THEME_DARK] gives the dark theme,
         * any other value the default one.
         */
        @StyleRes
        fun getThemeResId(theme: Int): Int {
            return if (theme == THEME_DARK) R.style.AppTheme_Dark else R.style.AppTheme
        }

        const val THEME_DARK = 1
    }
}
