/*
 * Callback for a one-button dialog, receiving the model's type when clicked.
 */
package com.jalnovan.android.app.new_code.view.dialog

interface DialogSingleButtonInterface {
    fun onClickBtnListener(type: Int)
}
