/*
 * Single callback contract with no arguments or return value, for a more-item button click.
 */
package com.jalnovan.android.app.new_code.ui.listener.more_item

interface MoreItemInterface {
    fun onMoreItemButtonClick()
}
