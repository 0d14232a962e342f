/*
 * Single callback contract with no arguments or return value, for a view-load-more click.
 */
package com.jalnovan.android.app.new_code.ui.listener

interface ViewLoadMoreClickInterface {
    fun onViewLoadMoreClick()
}
