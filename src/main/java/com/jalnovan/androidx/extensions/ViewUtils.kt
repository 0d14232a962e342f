package com.jalnovan.androidx.extensions

import android.view.View

/**
 * The view visibility helpers in call form, for callers that pass the view.
 */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()
}
