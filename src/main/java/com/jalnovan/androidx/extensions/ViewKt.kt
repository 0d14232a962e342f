package com.jalnovan.androidx.extensions

import android.view.View

/**
 * VISIBLE when [visible] is true, GONE otherwise.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * VISIBLE when [visible] is true, GONE otherwise.
 */
fun View.visible(visible: Boolean) = setVisible(visible)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * True while VISIBLE; setting false makes the view GONE.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setIsVisible")
    set(value) = setVisible(value)
