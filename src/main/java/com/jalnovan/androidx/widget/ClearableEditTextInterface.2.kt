package com.jalnovan.androidx.widget

/**
 * A single no-argument callback. The implementer decides what a click does.
 */
interface ClearableEditTextInterface {
    fun onClearableEditTextClick()
}
