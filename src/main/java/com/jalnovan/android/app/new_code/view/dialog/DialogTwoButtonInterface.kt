package com.jalnovan.android.app.new_code.view.dialog

/**
 * Receives the model's getType() and the model itself when a button of the two-button dialog is
 * clicked.
 */
interface DialogTwoButtonInterface {
    fun onPositiveClick(type: Int, data: Any)
    fun onNegativeClick(type: Int, data: Any)
}
