package com.jalnovan.androidx.widget

/**
 * Interface definition for clearable edit text click
 * A single no-argument callback. The implementer decides what a click does.
 */
interface ClearableEditTextInterface {
    /**
     * Called when the text becomes empty while focused, whether by the clear icon or by editing.
     */
    fun onClearableEditTextClick()
}
