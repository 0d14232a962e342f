/*
 * Data-binding adapters for TextView. The caption adapter shows a string resource and hides the
 * view when there is none, and the textColor adapter applies a colour resource.
 */
@file:JvmName("SubscriptionBindingAdapter")

package com.jalnovan.android.app.ui.tag.subscription

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["caption"], requireAll = false)
fun setCaption(view: TextView, @StringRes titleResId: Int?) {
    // A null, zero or negative id sets the view to GONE, so it takes no layout space.
    view.visibility = if (titleResId != null && titleResId > 0) {
        view.setText(titleResId)
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("textColor")
fun setTextColor(view: TextView, @ColorRes colorResId: Int?) {
    // No colour given keeps the text colour of the layout.
    if (colorResId != null && colorResId != 0) view.setTextColor(ContextCompat.getColor(view.context, colorResId))
}
