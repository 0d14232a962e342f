/*
 * Fragment helpers that act through the host activity to show toasts, set the soft keyboard to
 * hidden and reach the support action bar; each does nothing when the fragment has no activity.
 */
package com.jalnovan.androidx.extensions

import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    activity?.also {
        Toast.makeText(it, message, duration).show()
    }
}

fun Fragment.showToast(@StringRes messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    activity?.also {
        Toast.makeText(it, messageRes, duration).show()
    }
}

fun Fragment.hideKeyboard() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

fun Fragment.getSupportActionBar(action: (ActionBar.() -> Unit)? = null): ActionBar? {
    // Returns null when there is no host or the host is not an AppCompatActivity; the action runs
    // only on a non-null bar.
    return if (activity is AppCompatActivity) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) action?.invoke(actionBar)
        actionBar
    } else {
        null
    }
}
