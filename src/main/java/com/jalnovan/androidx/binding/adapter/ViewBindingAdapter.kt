/*
 * Binding adapters for a View's visibility, its content description from a string resource, and
 * click handling that takes focus.
 */
package com.jalnovan.androidx.binding.adapter

import android.view.View

object ViewBindingAdapter {

    @JvmStatic fun setGoneUnless(view: View, visible: Boolean?) {
        // A null value counts as false, so the view is gone unless the value is true.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic fun setInvisibleUnless(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic fun setContentDescription(view: View, resId: Int?) {
        // A null or non-positive id leaves the current description untouched.
        if (resId != null && resId > 0) {
            view.contentDescription = view.context.getString(resId)
        }
    }

    @JvmStatic fun setOnClickedListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The view becomes focusable and takes focus before the listener runs, even when
                // the listener is null.
                v?.isFocusable = true
                v?.isFocusableInTouchMode = true
                v?.requestFocusFromTouch()
                listener?.onClick(v)
            }
        })
    }

}
