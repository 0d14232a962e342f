/*
 * Single callback contract with no arguments or return value, for a no-content button click.
 */
package com.jalnovan.android.app.new_code.ui.listener

interface NoContentInterface {
    fun onNoContentButtonClick()
}
