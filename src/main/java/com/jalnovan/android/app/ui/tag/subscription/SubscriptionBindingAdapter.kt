package com.jalnovan.android.app.ui.tag.subscription

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["caption"], requireAll = false)
fun setCaption(view: TextView, @StringRes titleResId: Int?) {
    // A null or non-positive resource id means no caption, so the view is hidden.
    view.visibility = if (titleResId != null && titleResId > 0) {
        view.setText(titleResId)
        View.VISIBLE
    } else {
        View.GONE
    }
}
