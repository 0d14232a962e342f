package com.jalnovan.androidx.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The activity base that takes the status-bar colour: [statusBarColor] is a colour resource (see
 * StatusBarUtils.getStatusBarColor), and null or 0 keeps the theme's own colour.
 */
abstract class ActivityIntents(@ColorRes private val statusBarColor: Int?) : ReferrerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (statusBarColor != null && statusBarColor != 0) {
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        }
    }
}
