/*
 * Places a drawable in a TextView's end or right compound slot, with an optional alpha, and turns
 * keyboard editor actions into a click callback. Each drawable gets its intrinsic size as bounds
 * first, because setCompoundDrawables uses the bounds as given. The other three slots are read
 * back and passed in again, so only the end or right slot changes.
 */
package com.jalnovan.androidx.binding.adapter

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

object TextViewBindingAdapter {

    @JvmStatic fun setDrawableEnd(view: TextView, drawable: Drawable?, alpha: Double? = null) {
        setAlpha(drawable, alpha)
        // Relative compound drawables arrived in API 17, so older devices fall back to the right
        // slot.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setDrawableRight(view, drawable)
        } else {
            setIntrinsicBounds(drawable)
            val compoundDrawablesRelative = view.compoundDrawablesRelative
            // The relative array order is start, top, end, bottom, so index 2 takes the new
            // drawable.
            view.setCompoundDrawablesRelative(compoundDrawablesRelative[0],compoundDrawablesRelative[1], drawable,compoundDrawablesRelative[3])
        }
    }

    @JvmStatic fun setDrawableRight(view: TextView, drawable: Drawable?, alpha: Double? = null) {
        setAlpha(drawable, alpha)
        setIntrinsicBounds(drawable)
        val compoundDrawables = view.compoundDrawables
        view.setCompoundDrawables(compoundDrawables[0],compoundDrawables[1], drawable,compoundDrawables[3])
    }

    @JvmStatic fun setOnInputMethodActionListener(view: TextView, listener: View.OnClickListener?) {
        if (listener == null) {
            view.setOnEditorActionListener(null)
        } else {
            view.setOnEditorActionListener { v, actionId, event ->
                val result: Boolean
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND,
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_DONE -> result = true
                    else -> {
                        // Any other action counts only for an Enter key-down event, so the key-up
                        // of the same press does not call the listener again.
                        result = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
                    }
                }
                if (result) {
                    listener.onClick(v)
                }
                // True marks the action as consumed; false leaves the TextView to handle it the
                // default way.
                result
            }
        }
    }

    // Private

    // alpha : 0.0 to 1.0
    private fun setAlpha(drawable: Drawable?, alpha: Double?) {
        if (alpha != null) {
            // For example, 0.5 gives floor(128.0) = 128, and 1.0 gives 256, which is clamped to
            // 255. Negative values clamp to 0, and a null alpha leaves the drawable's alpha
            // unchanged.
            drawable?.alpha = max(0, min(255, floor(alpha * 256f).toInt()))
        }
    }

    private fun setIntrinsicBounds(drawable: Drawable?) {
        drawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }

}
